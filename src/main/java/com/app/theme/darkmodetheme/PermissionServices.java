/*
 * Quick Settings tile that reflects and toggles the system night mode through UiModeManager. On
 * Android Q and later, a tap opens ActivityMain and collapses the panel instead of toggling; on
 * earlier versions, a tap flips between MODE_NIGHT_YES and MODE_NIGHT_NO and then resyncs the
 * tile. The tile's state is refreshed whenever the panel starts listening or the tile is added.
 */
package com.app.theme.darkmodetheme;

import android.app.UiModeManager;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

public class PermissionServices extends TileService {

	@Override
	public void onClick(){
		super.onClick();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
		Intent intent = new Intent(this, ActivityMain.class);
        // NEW_TASK is needed because the activity is started from a service context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityAndCollapse(intent);
		} else {
		// The toggle runs first so that tilesync reads the new mode.
		settingtoggle();
		tilesync();
	}}
	
	@Override
	public void onStartListening(){
		super.onStartListening();
		tilesync();}
	
	@Override
	public void onTileAdded(){
		super.onTileAdded();
		tilesync();}
	
	private boolean nightModeOn(UiModeManager manager){
		// Only MODE_NIGHT_YES counts as on, so the auto and custom modes show the tile as
		// inactive.
		return (manager.getNightMode() == UiModeManager.MODE_NIGHT_YES) ;}
	
	private void settingtoggle(){
		UiModeManager uiModeManager = getSystemService(UiModeManager.class);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			if(nightModeOn(uiModeManager)){
				uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
			} else {
				uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
			}}}
	
	private void tilesync(){ 
		UiModeManager uiModeManager = getSystemService(UiModeManager.class); Tile tile = null; 
		// getQsTile needs API 24 (N), and the same check guards each later use of tile.
		if(  Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ tile= getQsTile(); }
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ tile.setState( (nightModeOn(uiModeManager) ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE) ); }
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ tile.updateTile(); }
	}
	
	
}
