/*
 * Contract for a payment handler that PluginRegistry initializes once and runs by code.
 */
package com.zalrivio.lib.plugin2;

import android.content.Context;

import com.zalrivio.lib.internal.DialogDelegate;

public interface Plugin2 extends DialogDelegate {

    public void init(Context ctx);

    public boolean execute2(Context ctx,String refid);
    
    public String getName();

}
