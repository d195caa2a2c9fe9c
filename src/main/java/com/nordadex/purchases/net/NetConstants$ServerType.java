/*
 * Enum listing three server types: DEV, PRE and PRO.
 */
package com.nordadex.purchases.net;

    public enum NetConstants$ServerType{
        DEV,PRE,PRO
    }
