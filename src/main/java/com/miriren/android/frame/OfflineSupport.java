/*
 * Stores payment results that could not be reported, as orderId and status pairs in a private app
 * file, and hands them to OfflineOrderSender for resending. The list is loaded when the class
 * initialises. addOrder and the sender rewrite the file in full after each change. Each line holds
 * the encrypted text orderId_status; flagged, count and extra are not persisted.
 */
package com.miriren.android.frame;

import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.StringCipher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 在本地保存订单状态，并补发到服务器
 *  
 */
public class OfflineSupport {
	private static final String TAG = "OfflineSupport";
    private static final String FILE_NAME = "OfflineSupport";

    private static StringCipher orderCipher;
    
    static {
    	orderCipher = new StringCipher("<OFFLINE_CIPHER_KEY>");
    }
    
	static ArrayList<OfflineOrder> orders = new ArrayList<OfflineOrder>();
    
	static {
		// Static initialisers run in source order, so this runs after orderCipher and orders are
		// set. Placed above them, it would read the file with null fields.
		loadOrders();
	}
	
	private static void loadOrders() 
    {
        // Clearing first keeps a reload from duplicating orders.
        orders.clear();
        FileInputStream fis = null; 
        BufferedReader br = null; 
        try
        {
            // A missing file throws FileNotFoundException, an IOException, which is swallowed and
            // leaves the list empty.
            fis = PaymentPlugin.getInstance().getContext().openFileInput(FILE_NAME);
            br = new BufferedReader(new InputStreamReader(fis), 128);
            String l = null;
            while ((l = br.readLine()) != null)
                {
				l = orderCipher.decrypt(l);
                OfflineOrder oo  = new OfflineOrder();
                // Only the first two parts of the split are used, as orderId and status.
                String[] osp = l.split("_");
                oo.orderId = osp[0];
                oo.status = osp[1];
                orders.add(oo);
                }
            }
        catch (IOException iox)
        {
         } finally  {
                try  {
                if(fis != null) fis.close();
                } catch (Exception e)  {}
                try  {
                if(br != null) br.close();
                } catch (Exception wx)  {  }
            }
        }	
	
	static void saveOrders() 
        {
            FileOutputStream fos = null; 
            BufferedWriter bw = null; 
                try
                {
                // Mode 0 opens the file private and truncated, so the file always matches the
                // current list; an empty list leaves an empty file.
                fos = PaymentPlugin.getInstance().getContext().openFileOutput(FILE_NAME, 0);
                bw = new BufferedWriter(new OutputStreamWriter(fos), 128);
                for(OfflineOrder oo: orders)
                    {
                    String l = oo.orderId + "_" +oo.status;
                    bw.write(orderCipher.encrypt(l));
                    bw.write("\n");
                }
                // Flushed before the streams close, so the buffered lines reach the file.
                bw.flush();
                }
            catch (IOException iox)
                { Log.e(TAG, iox.getMessage());
                }
            finally
                {
                try  {
                if(fos != null) fos.close();
                } catch (Exception e)  {}
                try  {
                if(bw != null) bw.close();
                } catch (Exception wx)  {  }
            }
	}

    public static void addOrder(final OfflineOrder oo) {
    	synchronized(OfflineSupport.class) {
    	// Orders with an empty id or status are dropped silently. A status other than "1" or "0"
    	// is rejected with an exception instead.
    	if( TextUtils.isEmpty(oo.orderId) || TextUtils.isEmpty(oo.status)){
    		return ;
    	} else if(!oo.status.equals(OfflineOrder.STATUS_SUCCESSFUL) && !oo.status.equals(OfflineOrder.STATUS_FAILED)) {
    			throw new IllegalArgumentException("status should be either STATUS_SUCCESSFUL or STATUS_FAILED");
    		}
    		orders.add(oo);
    		// Saved at once, so the order survives if the process ends before flushOrders.
    		saveOrders();
    		if(AppConfig.debug){
    			Log.i(TAG, "Supporting order: " + oo);
    		}
    	}
	}
	
	public static void flushOrders(){
		// Returns immediately; the send runs on the shared HTTP executor.
		HttpRequester.getExecutor().execute(new OfflineOrderSender());
	}

	public static final class OfflineOrder {
		public static final String STATUS_SUCCESSFUL = "1";
		public static final String STATUS_FAILED = "0";
		
		public boolean flagged;
		public String orderId;
		public String status;
		public int count;
		public String extra;
		
		@Override
		public final String toString() {
			// Serialises every public field into the JSON form used in log lines.
			com.google.gson.Gson gson = new com.google.gson.Gson();
			String json = gson.toJson(this);
			return json;
		}
	}
}
