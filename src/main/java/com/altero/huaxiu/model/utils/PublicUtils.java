/*
 * Helper for tidying price strings.
 */
package com.altero.huaxiu.model.utils;

/**
 * 供公共调用的类
 */
public class PublicUtils {

    //去掉价格小数部分末尾多余的0
    public static String getPrice(String price){
        // Only a price with exactly one dot and exactly two decimal digits is changed: "12.50"
        // becomes "12.5" and "12.00" becomes "12", while "12.05", "12.5" and "12" come back
        // unchanged.
        String[] arr1 = price.split("\\.");
        if (arr1.length!=2){
            return price;
        }else{
            if (arr1[1].length()!=2){
               return price;
            }else{
                // The position of the first zero decides the result: at 0, both digits are dropped
                // only if the second is also zero; at 1, the trailing zero is cut.
                int index = arr1[1].indexOf("0");
                if (index==-1){
                    return price;
                }else if (index==0){
                    char[] char_arr = arr1[1].toCharArray();
                    if (char_arr.length==2&&char_arr[1]=='0'){
                        return arr1[0];
                    }else{
                        return price;
                    }
                }else if(index==1){
                    return ""+price.substring(0,price.length()-1);
                }else{
                    return price;
                }

            }
        }
    }
}
