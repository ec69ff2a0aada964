/*
 * Models the top node of a three-level area tree. AreasBean holds its next level in children, each
 * ChildrenBeanX holds its own children, and each child's parent_id equals its parent's id, as in
 * the samples 9020 → 9021 → 9022. Field names match the JSON keys shown in the comments.
 */
package com.altero.huaxiu.CitySelect.bean;

import java.util.List;

public class AreasBean {

    /**
     * children : [{"children":[{"id":9022,"name":"青羊区","parent_id":9021,"is_hot":1}],"id":9021,"name":"成都市","parent_id":9020,"is_hot":1}]
     * id : 9020
     * name : 四川省
     * parent_id : 1
     * is_hot : 0
     */

    public int id;
    public String name;
    public int parent_id;
    public int is_hot;
    public List<ChildrenBeanX> children;


    public static class ChildrenBeanX {
        /**
         * id : 9021
         * name : 成都市
         * parent_id : 9020
         * is_hot : 1
         */

        public int id;
        public String name;
        public int parent_id;
        public int is_hot;
        public List<ChildrenBean> children;

        /**
         * Leaf level of the tree: it has no children list.
         */
        public static class ChildrenBean {
            /**
             * id : 9022
             * name : 青羊区
             * parent_id : 9021
             * is_hot : 1
             */

            public int id;
            public String name;
            public int parent_id;
            public int is_hot;

        }

    }
}
