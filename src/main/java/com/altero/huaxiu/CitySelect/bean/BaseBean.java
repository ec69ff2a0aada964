/*
 * Shared response header: a code that defaults to 0 and a msg that defaults to an empty string.
 */
package com.altero.huaxiu.CitySelect.bean;

public class BaseBean {

    /**
     * code : 1
     * msg :
     */

    public int code = 0;
    public String msg = "";

}
