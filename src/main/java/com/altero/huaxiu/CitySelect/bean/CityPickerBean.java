/*
 * Response body that adds data.areas, a list of top-level area trees, to the code and msg
 * inherited from BaseBean.
 */
package com.altero.huaxiu.CitySelect.bean;

import java.util.List;

public class CityPickerBean extends BaseBean {

    /**
     * areas : [{"id":9020,"name":"四川省","parent_id":1,"is_hot":0,"children":[{"id":9021,"name":"成都市","parent_id":9020,"is_hot":1,"children":[{"id":9022,"name":"青羊区","parent_id":9021,"is_hot":1}]}]},{"id":9023,"name":"广东省","parent_id":1,"is_hot":0,"children":[{"id":9024,"name":"深圳市","parent_id":9023,"is_hot":1,"children":[{"id":9025,"name":"罗湖区","parent_id":9024,"is_hot":1}]}]},{"id":9033,"name":"河南省","parent_id":1,"is_hot":0,"children":[]}]
     */

    public DataBean data;

    /**
     * A top-level entry may carry an empty children list, as the third sample entry does.
     */
    public static class DataBean {
        public List<AreasBean> areas;
    }
}
