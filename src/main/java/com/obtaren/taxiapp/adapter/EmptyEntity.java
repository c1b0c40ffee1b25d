/*
 * Holds a single message string; the no-argument constructor sets a fixed message and the other
 * uses the given text.
 */
package com.obtaren.taxiapp.adapter;

public class EmptyEntity {

    public EmptyEntity(){
        empty = "没有更多数据了";
    }
    public EmptyEntity(String str){
        empty = str;
    }

    public String empty = "";
}
