/*
 * Request address constants: a base URL and a relative news list path.
 */
package com.altero.huaxiu.model.net;

public interface Api {
    String BASEURL = "http://api.expoon.com/";

    String  NEWURL = "";


    String NEWSURL = "AppNews/getNewsList/type/3/p/1";


}
