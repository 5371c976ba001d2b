/*
 * Implementers supply an int, a String and four void hooks that take no arguments.
 */
package com.galvaro.interfaces;

public interface ActivityFragmentInter {
    public int setXMLView();
    public String setTag();
    public void initBefore();
    public void initView();
    public void initdata();
    public void refalsh();

}
