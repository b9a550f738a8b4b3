/*
 * Constants for the billing key, merchant id and the two product ids used by BaseActivity and its
 * screens.
 */
package com.a.c.d.r;

public class Config {
    public static final String LICENSE_KEY="YOUR_LICENSE_KEY";
    public static final String MERCHANT_ID = null;

    //you may change PRODUCT ID --------------------------------------------
    public static final String PRODUCT_ID_IAP = "iap.ropes.19.99";
    public static final String PRODUCT_ID_IAP_2 = "iap.ropes.9.99";




}
