/*
 * Lists the files saved in the Piano folder on external storage and shows them as rows, each with
 * a play/stop button and a delete button. Playback goes through one static MediaPlayer, and the
 * static fields playing, mCurrentMusic and mCurrentMusicPath record which file is loaded. A long
 * press stores the row's file in those fields before the context menu opens, and the menu's delete
 * and stop items act on them, so a long press must come first. The adapter holds the same list
 * object as the activity, so removing a name on either path updates the rows.
 */
package com.ralrenix;

import android.app.ListActivity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen that browses, plays and deletes recordings kept in one folder.
 */
public class UserSaveListActivity extends ListActivity{

	File[] filelist;
	String[] theNamesOfFiles;
	ListView mListView;
	private String outputFile;
	private final String name = "UserSaveListActivity";
	/**
	 * Each listed name is joined to this folder with "/" to get the file path used for playing and
	 * deleting.
	 */
	private String mDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Piano";
	/**
	 * Static so that every adapter, listener and screen instance stops and releases the same
	 * player.
	 */
	public static MediaPlayer mMediaPlayer;
	ArrayList<String> mList = new ArrayList<String>();
	/**
	 * Name and full path of the file last chosen by a long press or a row button, read by onPlay
	 * and by the context menu.
	 */
	public static String mCurrentMusic;
	public static String mCurrentMusicPath;
	int posi;
	
	int[] play = {
			android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_pause
			
	};

	int[] pause = {
			android.R.drawable.ic_media_play,
			android.R.drawable.ic_media_play,
			android.R.drawable.ic_media_play,
			android.R.drawable.ic_media_play,
			android.R.drawable.ic_media_play,
			android.R.drawable.ic_media_play
	};
	
	/** Static like the player, so a recreated screen still knows that the sound is playing. */
	static boolean playing = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_save_list);
		mListView = findViewById(android.R.id.list);

		mListView.setLongClickable(true);
		registerForContextMenu(mListView);
		
		try{
		File targetDirector = new File(mDirPath);
		filelist = targetDirector.listFiles();
		
		// File.listFiles gives null when the folder is missing or cannot be read, so no list is
		// built.
		if(filelist == null){
			Toast.makeText(getApplicationContext(), "No Sound File Saved Yet", Toast.LENGTH_LONG).show();
		}else if((theNamesOfFiles = new String[filelist.length]).length != 0){
			for (int i = 0; i < theNamesOfFiles.length; i++) {
				theNamesOfFiles[i] = filelist[i].getName();
				mList.add(theNamesOfFiles[i]);
			}
			
			// The adapter receives mList itself, not a copy, which is why the context menu's
			// removal from mList also changes what the rows show.
			MyCustomAdapter adapter = new MyCustomAdapter(mList, this);
			mListView.setAdapter(adapter);
		}else{
			Toast.makeText(getApplicationContext(), "No Sound File Saved Yet", Toast.LENGTH_LONG).show();
		}
		}
		catch(NullPointerException e){
			e.printStackTrace();
		}
		
		try{
			// theNamesOfFiles stays null only when the folder could not be listed, so click
			// listeners are attached only when a listing exists.
			if(theNamesOfFiles != null){
			mListView.setOnItemClickListener(new OnItemClickListener() {// Click
						// functionality

						@Override
						public void onItemClick(AdapterView<?> adapter,
								View view, int position, long arg) {

							outputFile = mDirPath + "/"
									+ mList.get(position);
						}
					});
			mListView.setOnItemLongClickListener(new OnItemLongClickListener(){ // long click functionality

				@Override
				public boolean onItemLongClick(AdapterView<?> adapter,
						View arg1, int position, long arg3) {
					Log.d(name, "in onLongClick");
					mListView.getItemAtPosition(position).toString();
					
					// Recording the row here gives the context menu's delete item its target,
					// because the menu opens after this handler runs.
					mCurrentMusicPath = mDirPath + "/" + mList.get(position);
					mCurrentMusic = mList.get(position);
					// Returning false leaves the long click unconsumed, so the ListView goes on to
					// show the context menu registered in onCreate.
					return false;
				}
			
			});
			}else{
				Toast.makeText(getApplicationContext(), "No Sound File Saved Yet", Toast.LENGTH_LONG).show();
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}
	
	public void onBackPressed(){
		// The player is static and outlives the screen, so a sound still playing is stopped and
		// released before leaving.
		if(mMediaPlayer != null){
			if(mMediaPlayer.isPlaying()){
				playing = false;
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
		super.onBackPressed();
	}
	
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    // Only the list registered in onCreate gets the menu with the delete and stop items.
	    if (v.getId()==android.R.id.list) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.menu_list, menu);
	    }
	}
	
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    switch (item.getItemId()) { 
	    case R.id.delete:{
	    	// Deletes whichever file the last long press selected, and its row.
	    	File file = new File(mCurrentMusicPath);
	    	file.delete();

	        // Success is judged by whether the file is gone afterwards, not by the result of
	        // delete.
	        if (!file.exists()) {
	        	Toast.makeText(getApplicationContext(), "File Deleted" , Toast.LENGTH_LONG).show();
	        }
	        // Removes by name, so when two entries share a name only the first one leaves the
	        // list.
	        mList.remove(mCurrentMusic);
	        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
		    
	    	return true;
	    }
	  
	    // Stops only when something is actually playing, otherwise the item does nothing but still
	    // reports the menu item as handled.
	    case R.id.stop:{
	    	if(mMediaPlayer != null){
	    		if(mMediaPlayer.isPlaying()){
	    			playing = false;
	    			mMediaPlayer.stop();
	    			mMediaPlayer.release();
	    			mMediaPlayer = null;
	    			Toast.makeText(getApplicationContext(),"Audio Stop", Toast.LENGTH_LONG).show();
	    		}
	    	}
	    	
	    	return true;
	    }
		default:
	    	return super.onContextItemSelected(item);
	    }
	}
	
	public class MyCustomAdapter extends BaseAdapter implements ListAdapter {
	    private ArrayList<String> list = new ArrayList<String>();
	    private Context context;
	    View view;
	    Button deleteBtn,shareBtn,stopBtn;

	    /**
	     * Keeps the caller's list reference, so changes made through it and through this adapter
	     * are the same changes.
	     */
	    public MyCustomAdapter(ArrayList<String> list, Context context) {
	        this.list = list;
	        this.context = context;

	    }

	    @Override
	    public int getCount() {
	        return list.size();
	    }

	    @Override
	    public Object getItem(int pos) {
	        return list.get(pos);
	    }

	    @Override
	    public long getItemId(int pos) {
	        // The row position doubles as its id, so ids shift when an earlier row is deleted.
	        return pos;
	    }
	    
	    /**
	     * Plays mCurrentMusicPath, so callers must set it and mCurrentMusic first.
	     */
	    public void onPlay() throws IllegalArgumentException,
		      SecurityException, IllegalStateException {

		    mMediaPlayer = new MediaPlayer();

		    try {
		    	mMediaPlayer.setDataSource(mCurrentMusicPath);
		    } catch (IOException e) {
		      e.printStackTrace();
		    }

		    // If prepare fails, the player is released and cleared and playing stays false, so the
		    // next tap on a play button tries again from scratch.
		    try {
		    	mMediaPlayer.prepare();
		    } catch (Exception e) {
		      // A file that cannot be loaded is not played; the row stays idle.
		      e.printStackTrace();
		      mMediaPlayer.release();
		      mMediaPlayer = null;
		      return;
		    }
		    
		    mMediaPlayer.start();
		    
		     playing = true;
		    
		   Toast.makeText(getApplicationContext(), mCurrentMusic + " Playing" ,
			          Toast.LENGTH_LONG).show();
		    // When the sound ends on its own, the player is released and playing is reset, so the
		    // next tap starts playback instead of trying to stop.
		    mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
		      
		      public void onCompletion(MediaPlayer mp) {
		      
		    	  // stopBtn is the adapter field written by the most recent getView call.
		    	  stopBtn.setBackgroundResource(android.R.drawable.ic_media_play);
		    	  mMediaPlayer.stop();
		          mMediaPlayer.release();
		          mMediaPlayer = null;
		    
		       Toast.makeText(getApplicationContext(), mCurrentMusic + " Complete",
		            Toast.LENGTH_LONG).show();
		       playing =false;
		      }
		    });
	  }

	    
	    
	    @Override
	    public View getView(final int pos, View convertView, ViewGroup parent) {
	        view = convertView;
	        posi = pos;
	        // A recycled row view is reused and only a new row is inflated, so the text and
	        // listeners below are set again for every position.
	        if (view == null) {
	            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            view = inflater.inflate(R.layout.my_custom_list_layout, null);
	        }

	       try{
	        TextView listItemText = view.findViewById(R.id.list_item_string);
	        listItemText.setText(list.get(pos));
	       }catch(NullPointerException e){
	    	   e.printStackTrace();
	       }
	        //Handle buttons and add onClickListeners
	        deleteBtn = view.findViewById(R.id.delete_btn);
	        stopBtn = view.findViewById(R.id.stop_btn);
	        
	        stopBtn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// When nothing is playing, this row's file becomes current and starts,
					// whatever row played before.
					if(playing==false){
						
						mCurrentMusicPath = mDirPath + "/" + list.get(pos);
						mCurrentMusic = list.get(pos);
						
						
							onPlay();
					
					}else if(playing==true){
						// While a sound plays, tapping its own row only stops it, and tapping
						// another row stops it and starts that row. For example, with a.3gp
						// playing, tapping b.3gp's button stops a.3gp and then plays b.3gp.
						if(mMediaPlayer != null){
						    if(mMediaPlayer.isPlaying()){
						    	playing = false;
						    	mMediaPlayer.stop();
						    	mMediaPlayer.release();
						    	mMediaPlayer = null;
						    	// switching to another entry starts it right away
						    	if(!mCurrentMusic.equals(list.get(pos))){
									mCurrentMusicPath = mDirPath + "/" + list.get(pos);
									mCurrentMusic = list.get(pos);
									onPlay();
								}
						    }
						}
					}
					notifyDataSetChanged();
					
				}
	        	
	        });
	        
	        deleteBtn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					try{
						// Any sound that is playing is stopped first, even when it belongs to a
						// different row than the one being deleted.
						if(mMediaPlayer != null){
						    if(mMediaPlayer.isPlaying()){
						    	playing = false;
						    	mMediaPlayer.stop();
						    	mMediaPlayer.release();
						    	mMediaPlayer = null;
						    }
						}
						mCurrentMusicPath = mDirPath + "/" + list.get(pos);
						mCurrentMusic = list.get(pos);
						
						File file = new File(mCurrentMusicPath);
					    	file.delete();

						    if (!file.exists()) {
						    	Toast.makeText(getApplicationContext(), "File Deleted" , Toast.LENGTH_LONG).show();
						    	
						    }
						    // Removes by position from the shared list, so rows after it move up
						    // by one.
						    list.remove(pos);
					}
					catch(NullPointerException e){
						e.printStackTrace();
					}
					
					
					
					// Redraws the rows so the removed entry disappears and later rows rebind to
					// their new positions.
					notifyDataSetChanged();
				}
	        	
	        });

	        return view;
	    }
	   
	}
	
}
