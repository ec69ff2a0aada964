/*
 * Plain data holder with public fields for a site, a user, an image list and state values.
 */
package com.altero.huaxiu.view.bean;

import android.net.Uri;

import java.util.ArrayList;

public class EventBean {

    public String site_name;
    public String user_name;
    public String user_age;
    public Uri user_image;

    public ArrayList<String> images;
    public int site_state;
    public String state;
}
