/*
 * Stores download records and their byte-range chunk tasks in two SQL tables, "downloads" and
 * "download_tasks", each reached through its own DatabaseProvider. The two providers are static,
 * but only the private constructor creates them, so until getInstance has run once every method
 * returns -1 or null or does nothing. Downloads are written from DownloadInfo fields and read back
 * through cursorToDownload; chunk tasks point to a download by its id and are read back through
 * cursorToTask. Each database call catches its exceptions, prints them and returns a fallback
 * value instead of throwing.
 */
package com.zennenex.plugin.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zennenex.plugin.util.CacheDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadDatabase {
    /**
     * Shared by all the static methods and null until the constructor runs, which is why each
     * method checks it before using the database.
     */
    private static DatabaseProvider downloadProvider;
    private static DatabaseProvider taskProvider;
    private static DownloadDatabase instance;
    
    /**
     * Creates the download directory if it is missing, then builds the providers; the null checks
     * keep existing providers from being replaced.
     */
    private DownloadDatabase() {
    	File downloadDir = new File( CacheDirs.getDownloadDir());
    	if(!downloadDir.exists()) downloadDir.mkdirs();
        if( downloadProvider == null ) downloadProvider = new DownloadDbProvider();
        if( taskProvider == null ) taskProvider = new TaskDbProvider();
    }
    
    private static void ensureDownloadDir() {
    	File downloadDir = new File( CacheDirs.getDownloadDir());
    	if(!downloadDir.exists()) downloadDir.mkdirs();
    }
    
    /**
     * Synchronized, so two threads calling at once cannot each build an instance and its
     * providers.
     */
    public synchronized static DownloadDatabase getInstance( Context context ) {
        if ( instance == null )
            instance = new DownloadDatabase();
        return instance;
    }

    /**
     * Returns the result of db.insert, -1 when the provider is not ready or the download is null,
     * and 0 when the insert throws; _id and status are not written here.
     */
    public static long insertDownload(DownloadInfo download) {
        if (downloadProvider == null || download == null) {
            return -1;
        }
        try {
        	SqlDatabase db = downloadProvider.getDatabase();
            ContentValues cv = new ContentValues();
            cv.put( "url", download.url );
            cv.put( "path", download.path );
            cv.put( "md5", download.md5 );
            cv.put( "file_size", download.fileSize );
            cv.put( "pkg", download.pkg );
            cv.put( "name", download.name );
            cv.put( "download_type", download.downloadType );
            cv.put( "adid", download.adid );
            cv.put( "extras", download.extras );
            cv.put( "timestamp", download.timestamp );
            return db.insert("downloads", cv);
            
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Returns the matching row as a DownloadInfo, or null when there is no row, no provider, or
     * the query throws; the finally block closes the cursor on every path, including the return
     * inside the try.
     */
    public static DownloadInfo queryDownloadById(long id) {
    	if (downloadProvider == null) {
            return null;
        }
    	Cursor cursor = null;
    	try {
    		cursor = downloadProvider
    				.getDatabase()
    				.rawQuery(
    						"SELECT * FROM downloads WHERE _id = ?",
    								new String[] { Long.toString(id) });
    		
    		DownloadInfo download = null;
    		if(cursor != null ) {
    			if (cursor.getCount() > 0 && cursor.moveToNext() ) {
                    download = cursorToDownload(cursor);
                }
    		}
    		return download;
    		
    	} catch (Exception e) {
    		e.printStackTrace();
        } finally {
        	 if (cursor != null) {
                 try {
                     cursor.close();
                 } catch ( Exception e ) {
                 }
             }
        }
    	return null;
    }

    /**
     * Rows with status 4 are left out; the type is sent as text, so 2 becomes "2". Gives an empty
     * list when nothing matches or the query fails, but null when the provider is not ready.
     */
    public static List<DownloadInfo> queryDownloadsByType(int downloadType) {
    	if (downloadProvider == null) {
            return null;
        }
    	Cursor cursor = null;
    	DownloadInfo download = null;
    	List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
    	try {
    		cursor = downloadProvider
    				.getDatabase()
    				.rawQuery(
    						"SELECT * FROM downloads WHERE download_type = ? and status != 4",
    								new String[] { downloadType + ""});
    		
    		
    		if(cursor != null ) {
    			// Maps each row in cursor order, so the list follows the order the query returns.
    			while(cursor.moveToNext() ) {
                    download = cursorToDownload(cursor);
                    downloads.add( download );
                }
    		}
    		
    		
    	} catch (Exception e) {
    		e.printStackTrace();
        } finally {
        	 if (cursor != null) {
                 try {
                     cursor.close();
                 } catch ( Exception e ) {
                 }
             }
        }
    	return downloads;
    }
    
    /**
     * Same as queryDownloadsByType with no type filter: every row whose status is not 4.
     */
    public static List<DownloadInfo> queryAllDownloads() {
    	if (downloadProvider == null) {
            return null;
        }
    	Cursor cursor = null;
    	DownloadInfo download = null;
    	List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
    	try {
    		cursor = downloadProvider
    				.getDatabase()
    				.rawQuery(
    						"SELECT * FROM downloads WHERE status != 4",
    								null);
    		
    		
    		if(cursor != null ) {
    			while(cursor.moveToNext() ) {
                    download = cursorToDownload(cursor);
                    downloads.add( download );
                }
    		}
    		
    		
    	} catch (Exception e) {
    		e.printStackTrace();
        } finally {
        	 if (cursor != null) {
                 try {
                     cursor.close();
                 } catch ( Exception e ) {
                 }
             }
        }
    	return downloads;
    }
    
    public static DownloadInfo queryDownloadByUrl( String url) {
    	// The literal text "null" is turned away like a null or empty url, with no query made.
    	if (downloadProvider == null || url == null ||  url.equals("") || url.equals("null") ) {
            return null;
        }
    	Cursor cursor = null;
    	try {
    		cursor = downloadProvider
    				.getDatabase()
    				.rawQuery(
    						"SELECT * FROM downloads WHERE url = ?",
    								new String[] { url });
    		
    		DownloadInfo download = null;
    		if(cursor != null ) {
    		// If several rows share the url, only the first one the cursor returns is used.
    		if (cursor.getCount() > 0 && cursor.moveToNext() ) {
                    download = cursorToDownload(cursor);
                }
    		}
    		return download;
    		
    	} catch (Exception e) {
    		e.printStackTrace();
        } finally {
        	 if (cursor != null) {
                 try {
                     cursor.close();
                 } catch ( Exception e ) {
                 }
             }
        }
    	return null;
    }
    
    /**
     * The id is joined into the where clause, so 42 gives "_id=42"; returns what update returns,
     * -1 without a provider, or 0 if the update throws.
     */
    public static long updateDownload(long downloadId, ContentValues values) {
        if (downloadProvider == null) {
            return -1;
        }
        try {
            return downloadProvider.getDatabase().update("downloads", values,
                    "_id=" + downloadId, null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Columns are found by name, so their order in the table does not matter; gives null for a
     * null cursor or one with no columns, and expects the cursor to sit on a row.
     */
    private static DownloadInfo cursorToDownload(Cursor cursor) {
    	DownloadInfo download = null;
        if (cursor != null && cursor.getColumnCount() > 0) {
            download = new DownloadInfo(
            );
            download.id = cursor.getLong( cursor.getColumnIndex( "_id" ));
            download.url = cursor.getString( cursor.getColumnIndex( "url" ));
            download.path = cursor.getString( cursor.getColumnIndex( "path" ));
            download.fileSize = cursor.getLong( cursor.getColumnIndex( "file_size" ));
            download.md5 = cursor.getString( cursor.getColumnIndex( "md5" ));
            download.pkg = cursor.getString( cursor.getColumnIndex( "pkg" ));
            download.name = cursor.getString( cursor.getColumnIndex( "name" ));
            download.downloadType = cursor.getInt( cursor.getColumnIndex( "download_type" ));
            download.adid = cursor.getString( cursor.getColumnIndex( "adid" ));
            download.extras = cursor.getString( cursor.getColumnIndex( "extras" ));
            download.timestamp = cursor.getLong( cursor.getColumnIndex( "timestamp" ));
            // Status is read back here although insertDownload never writes it.
            download.status = cursor.getInt( cursor.getColumnIndex( "status" ));
        }
        return download;
    }
    
    /**
     * Only the download link, range, timestamp and url are written; downloaded, state, retry_times
     * and the other columns read by cursorToTask get whatever the table holds for them.
     */
    public static long insertTask(ChunkInfo task) {
        if (taskProvider == null || task == null) {
            return -1;
        }
        try {
        	SqlDatabase db = taskProvider.getDatabase();
            ContentValues cv = new ContentValues();
            cv.put( "download_id", task.downloadId );
            cv.put( "range_start", task.rangeStart );
            cv.put( "range_end", task.rangeEnd );
            cv.put( "timestamp", task.timestamp );
            cv.put( "url", task.url );
            return db.insert("download_tasks", cv);
            
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * An instance method, unlike most here, so callers need the object from getInstance; returns
     * every chunk row of the download, or an empty list if the query throws.
     */
    public final List<ChunkInfo> queryTasks( long downloadId ) {
    	if (taskProvider == null) {
            return null;
        }
    	Cursor cursor = null;
    	List<ChunkInfo> tasks = new ArrayList<ChunkInfo>();
    	try {
    		cursor = taskProvider
    				.getDatabase()
    				.rawQuery(
    						"SELECT * FROM download_tasks where download_id = ?",
    								new String[] {Long.toString(downloadId)});
    		
    		if(cursor != null ) {
    			while( cursor.moveToNext() ) {
                    tasks.add( cursorToTask( cursor ));
                }
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
        } finally {
        	 if (cursor != null) {
                 try {
                     cursor.close();
                 } catch ( Exception e ) {
                 }
             }
        }
    	return tasks;
    }
    
    /**
     * Removes all chunk rows of the download in one delete; a failure is only printed, and the
     * caller is not told.
     */
    public static void deleteTasks( long downloadId ) {
        if (taskProvider == null) {
            return;
        }
        try {
        	taskProvider.getDatabase().delete("download_tasks", "download_id = "+downloadId , null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Unlike cursorToDownload there is no null check, so the cursor must be non-null and sitting
     * on a row.
     */
    private static ChunkInfo cursorToTask(Cursor cursor) {
    	ChunkInfo task = new ChunkInfo();
        task.id = cursor.getLong( cursor.getColumnIndex( "_id" ));
        task.downloadId = cursor.getLong( cursor.getColumnIndex( "download_id" ));
        task.rangeStart = cursor.getLong( cursor.getColumnIndex( "range_start" ));
        task.rangeEnd = cursor.getLong( cursor.getColumnIndex( "range_end" ));
        task.downloaded = cursor.getLong( cursor.getColumnIndex( "downloaded" ));
        task.timeConsume = cursor.getLong( cursor.getColumnIndex( "time_consume" ));
        task.fileSize = cursor.getLong( cursor.getColumnIndex( "file_size" ));
        task.state = cursor.getInt( cursor.getColumnIndex( "state" ));
        task.timestamp = cursor.getLong( cursor.getColumnIndex( "timestamp" ));
        task.url = cursor.getString( cursor.getColumnIndex( "url" ));
        task.retryTimes = cursor.getInt( cursor.getColumnIndex( "retry_times" ));
        return task;
    }
    
    /**
     * Builds the where clause by joining, so task 7 gives " _id=7"; the return values follow
     * updateDownload: -1 without a provider and 0 on an exception.
     */
    public static long updateTask(long taskId, ContentValues values) {
        if (taskProvider == null) {
            return -1;
        }
        try {
            return taskProvider.getDatabase().update("download_tasks", values,
                    " _id=" + taskId, null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    // Moves every task of the download that is in state 3 to state 5.
    public final void resetTaskStates( long downloadId ) {
    	List<ChunkInfo> tasks = queryTasks( downloadId );
    	// A null list (provider not ready) or an empty one leaves every task as it is.
    	if (tasks != null && tasks.size() > 0) {
    		for ( ChunkInfo task : tasks ) {
    			// Each matching task gets its own updateTask call, so tasks in states 3, 1 and 3
    			// lead to two separate updates, and any other state is left unchanged.
    			if ( task.state == 3 ) {
    				ContentValues cv = new ContentValues();
    				cv.put( "state", 5 );
    				updateTask( task.id, cv );
    			}
    		}
    	}
    }
    
}
