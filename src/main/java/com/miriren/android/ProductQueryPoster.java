package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;

/*package*/ class ProductQueryPoster implements Runnable {
    final ProductQueryHandler parent;

    final PluginResult result;

    /*package*/ ProductQueryPoster (ProductQueryHandler parent, PluginResult result) {
        this.parent = parent;
        this.result  =result;
    }

    @Override
    public void run() {
        if (result.getStatus() == PluginResult.Status.OK) {
            // On OK the result is converted to MiriRenImpl.Product; otherwise only the message
            // reaches onError.
            MiriRenImpl.Product product = (MiriRenImpl.Product) result.getObject(MiriRenImpl.Product.class);
            parent.parent.callback.onProduct(product);
        } else {
            parent.parent.callback.onError(result.getMessage());
        }
    }

}
