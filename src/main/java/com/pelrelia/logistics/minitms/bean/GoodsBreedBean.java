/*
 * Holds one goods breed name in a public field; MiNiTmsApplication caches a list of these.
 */
package com.pelrelia.logistics.minitms.bean;

public class GoodsBreedBean {
    public String   GoodsBreed;
}
