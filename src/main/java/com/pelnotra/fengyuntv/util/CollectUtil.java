/*
 * Converts favourite IDs between a hyphen-joined string such as "3-17-5" and a List<Integer>.
 * addID and deleteID parse the string, change the list and join it back.
 */
package com.pelnotra.fengyuntv.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏ID操作
 */
public class CollectUtil {

    /**
     * 将收藏的ID字符串解析为List<Integer>
     */
    public static List<Integer> getCollectIDList(String collects){
        List<Integer> list = new ArrayList<Integer>();
        if (collects != null && collects.length() > 0){
            // "42" splits to ["42"], giving [42], and "3-17-5" gives [3, 17, 5]. A non-numeric
            // piece makes Integer.parseInt throw NumberFormatException.
            if (collects.length() == 1){
                list.add(Integer.parseInt(collects));
            }else{
                String[] array = collects.split("-");
                for (int i= 0; i < array.length; i++){
                    list.add(Integer.parseInt(array[i]));
                }
            }
        }
        return list;
    }

    /**
     * 将存储的收藏List<Integer>ID转换为String
     */
    public static String getCollectIDString(List<Integer> collectIDList){
        String temp = "";
        if (collectIDList != null && collectIDList.size() > 0){
            if (collectIDList.size() == 1){
                temp = String.valueOf(collectIDList.get(0));
            }else {
                // A hyphen follows every element but the last, so [3, 17, 5] becomes "3-17-5".
                // Null or empty gives "".
                for (int i = 0; i < collectIDList.size(); i++){
                    if (i != (collectIDList.size()-1)){
                        temp = temp+String.valueOf(collectIDList.get(i))+"-";
                    }else{
                        temp = temp+String.valueOf(collectIDList.get(i));
                    }
                }
            }
        }
        return temp;
    }

    /**
     * 添加ID
     */
    public static String addID(String beforeString, int addID){
        //先解析开始的数据
        List<Integer> list = getCollectIDList(beforeString);

        //将新添加的ID存入到List中
        list.add(addID);

        // The ID is not checked for duplicates, so adding 7 to "7" gives "7-7".
        String collectIDString = getCollectIDString(list);
        return collectIDString;
    }

    /**
     * 删除ID
     */
    public static String deleteID(String beforeString, int deleteID){

        List<Integer> list = getCollectIDList(beforeString);
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            // The last matching index wins: deleting 4 from "4-9-4" removes index 2 and returns
            // "4-9".
            if (list.get(i) == deleteID){
                position = i;
            }

        }
        if (position != -1){
            // remove(int) removes by index. An absent ID returns the re-joined string unchanged.
            list.remove(position);
        }
        String collectIDString = getCollectIDString(list);
        return collectIDString;
    }

}
