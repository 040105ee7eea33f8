/*
 * Fills every cell of a chosen grid layout with the same loaded photo, and lets the result be
 * saved, shared or made the wallpaper. onCreate finds the views, builds all layouts into groups
 * through buildGridLayout, then starts either the camera or a picker; onActivityResult loads the
 * returned image into sourceBitmap and calls loadEditedImage, which copies it to scaledBitmap and
 * starts an ImageFilterTask. layoutCells and refreshCells put scaledBitmap into CellViews for the
 * group at currentGroupIndex, and the touch callbacks forward each move or drag to the other cells
 * of that group. Saving and sharing capture saveLayout to a JPEG; the share chooser returns under
 * request code 100, which deletes the temporary file. buildGridLayout must run after cellWidth and
 * cellHeight are set, and images arrive only through onActivityResult.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Solrodor.Grid.Camera.Effects.adapter.HorizontalItemAdapter;
import com.Solrodor.Grid.Camera.Effects.util.BitmapLoader;
import com.Solrodor.Grid.Camera.Effects.util.EffectManager;
import com.Solrodor.Grid.Camera.Effects.util.ExifRotator;
import com.Solrodor.Grid.Camera.Effects.util.FileStore;
import com.Solrodor.Grid.Camera.Effects.util.MediaFileStore;
import com.Solrodor.Grid.Camera.Effects.util.MediaScanner;
import com.Solrodor.Grid.Camera.Effects.model.CellGroup;
import com.Solrodor.Grid.Camera.Effects.model.CellInfo;
import com.Solrodor.Grid.Camera.Effects.customComponents.CellDragListener;
import com.Solrodor.Grid.Camera.Effects.customComponents.CellListener;
import com.Solrodor.Grid.Camera.Effects.customComponents.CellView;
import com.Solrodor.Grid.Camera.Effects.customComponents.HorizontalListView;
import com.Solrodor.Grid.Camera.Effects.customComponents.PhotoSortrView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EditorActivity extends Activity implements CellListener, CellDragListener
{
	/**
	 * Request code matched in onActivityResult; an OK result reloads Background.jpg from the same
	 * path getWallpaperFile builds and passes it to wallpaperManager.setBitmap.
	 */
	static final int REQUEST_ID_WALLPAPER_PICKER = 555;
	/**
	 * Request codes for the picker and the camera. onActivityResult tests 100 first, then these
	 * two, then the wallpaper code, so the four values must stay distinct.
	 */
	private static int pickRequestCode = 1;

	private static int cameraRequestCode = 0;

	/**
	 * Receives MainActivity.nextEventNumber() after each return from the share chooser and each
	 * time back closes a list panel.
	 */
	EffectManager tracker;
	
	int cellIndex = 0;
	AdView adView;
	/**
	 * Screen density raised for large screens in onCreate: doubled above a 9-inch diagonal, times
	 * 1.5 above 6 inches.
	 */
	float scale;
	FileStore fileStore;	
	BaseAdapter pinsAdapter, modeAdapter, resoAdapter, effectAdapter;
	WallpaperManager wallpaperManager;
	/**
	 * Id given to each CellGroup; it only grows, and buildGridLayout does not reset it.
	 */
	int groupCounter = 0;
	/**
	 * Source of every CellInfo id, which layoutCells sets as the CellView's view id and which
	 * findViewById later looks up. It only grows, so ids stay unique across all groups, but they
	 * are not contiguous inside a group (see the 2x2 layouts).
	 */
	int nextViewId = 100001;
	DisplayMetrics displayMetrics;
	ImageFilterTask filterTask;
	CellGroup currentGroup;
	CellInfo currentCell;
	/**
	 * All 18 layouts in build order, from index 0 (one full cell) to 17 (a 4x4 grid).
	 * currentGroupIndex picks the one used by layoutCells, refreshCells and the drag callbacks, so
	 * it must stay in the range 0 to 17.
	 */
	ArrayList<CellGroup> groups = new ArrayList<CellGroup>();
	int currentGroupIndex = 0;
	int selectedTab = 1;
	int tabScrollX = 0;
	ProgressBar progressBar;
	/**
	 * Read by onBackPressed: true means the tab row is showing, false means a list panel is open.
	 */
	boolean showingTabs = true;
	/**
	 * Both are set to the screen width in onCreate, which makes the canvas square; every layout in
	 * buildGridLayout divides these values.
	 */
	int cellWidth = 0, cellHeight = 0;
	int gridMargin = 20;
	boolean canExitDirectly = false;
	RelativeLayout mainLayout, containerLayout;
	HorizontalScrollView scrollView;
	HorizontalListView bgListView;
	
	RelativeLayout bgsContainer;	
	String imagePath;
	File shareFile;
	/**
	 * Name of the camera output file inside fileStore; onCreate points imagePath at it before
	 * starting the capture.
	 */
	String saveFileName = ".savecamera.jpg";
	
	PhotoSortrView photoView;	
	ImageView saveButton, shareButton, closeButton, removeButton, pinsButton, modeButton, resoButton, effectButton;
	RelativeLayout saveLayout;

	/**
	 * Temporary full-size capture of saveLayout, held only while saveBitmapToFile writes it.
	 */
	Bitmap saveBitmap;
	/**
	 * Working copy of sourceBitmap that every CellView is given.
	 */
	Bitmap scaledBitmap;
	/**
	 * Image as loaded and rotated in onActivityResult, at most screen-width pixels on each side.
	 */
	Bitmap sourceBitmap;

    /**
     * Builds a file Uri for the wallpaper image file.
     */
    final Uri getWallpaperUri() {
        return Uri.fromFile(getWallpaperFile());
    }
    /**
     * Returns <external storage>/<package name>/Background.jpg, creating the directory and an
     * empty file if needed; returns null when storage isn't mounted. A failed createNewFile is
     * ignored, so the File object is still returned.
     */
    private File getWallpaperFile() {
        File file = null;
        if (isStorageMounted()) {
            File dir = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + getPackageName() + File.separator);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + getPackageName() + File.separator,
                    "Background.jpg");
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        return file;
    }

    /**
     * Compares the storage state with MEDIA_MOUNTED; a read-only mount gives a different state
     * string and counts as not mounted.
     */
    private boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
	
	/**
	 * Renders the view through its drawing cache and returns an independent copy, or null when no
	 * cache was produced. The view's cache flag and cache background color are put back afterward,
	 * so the view is left as it was.
	 */
	Bitmap captureView(View view) {
		// Clear any pressed state
		view.clearFocus();
		view.setPressed(false);
			    
		// Retain previous states for later restore
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);			    
		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);			    
			
		// Build the cache
		if (color != Color.TRANSPARENT) {
			view.destroyDrawingCache();			    
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		// Copy the cache
		Bitmap bitmap = cacheBitmap == null ? null : Bitmap.createBitmap(cacheBitmap);    			    
			
		// Restore the view
		view.destroyDrawingCache();
		// The copy made above stays valid after the cache is destroyed; returning cacheBitmap
		// itself would not.
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);	
			
		return bitmap;
	}
	
	/**
	 * Renders saveLayout to JPEG at quality 100 through MediaFileStore. notSave=true writes the
	 * fixed name ".share.jpg", which each share overwrites; otherwise a millisecond-timestamp name
	 * gives each save its own file. When the layout can't be captured or the file can't be
	 * written, saveError is shown and null is returned.
	 */
	public File saveBitmapToFile(boolean notSave) {
		// Requests a collection before allocating a capture bitmap as large as saveLayout.
		System.gc();
    	saveBitmap = captureView(saveLayout);
    	if (saveBitmap == null)
    		return saveFailed();
    	FileStore fs = new MediaFileStore(this);
    	String name = "";    	
        try {        	 
        	if(notSave)
        		name = ".share.jpg";
        	else {
        		name = System.currentTimeMillis() + ".jpg";
        	}
        	// try-with-resources closes the stream before MediaScanner reads the file, so the scan
        	// sees the complete JPEG.
        	try (OutputStream out = fs.openOutput(name)) {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
        	}
            // Registers the file with the media store. The share copy is deleted and scanned again
            // once the chooser returns.
            new MediaScanner(this, fs.getFile(name));
            // Only the file is needed from here on; the field is nulled so onDestroy does not
            // recycle it a second time. On the error paths saveBitmap is left for onDestroy to
            // recycle.
            saveBitmap.recycle();
            saveBitmap = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return saveFailed();
        } catch (IOException e) {
            e.printStackTrace();
            return saveFailed();
        }
                
        // For a save this is the timestamp-named file just written; for a share it is .share.jpg
        // in the same store.
        return fs.getFile(name);
	}

	/**
	 * Shows saveError and returns null, so callers can write "return saveFailed();" on any
	 * failure.
	 */
	private File saveFailed() {
		Toast.makeText(this, getString(R.string.saveError), Toast.LENGTH_SHORT).show();
		return null;
	}
	
	/**
	 * Creates a fresh CellView for each cell of the current group and adds it to mainLayout;
	 * nothing here removes views added earlier. Each view takes its CellInfo id so refreshCells
	 * and the move callbacks can find it, and its image is sized from the stored layout params,
	 * e.g. 540x540 per cell for a 2x2 group on a 1080-pixel-wide screen.
	 */
	public void layoutCells()
	{
		for(int i=0; i < groups.get(currentGroupIndex).getCells().size(); i++)
		{
			// The activity is passed twice, as the context and as the cell listener; the CellInfo
			// type chooses how the CellView is built.
			CellView cell = new CellView(this, this, groups.get(currentGroupIndex).getCells().get(i).getType());
			cell.setId(groups.get(currentGroupIndex).getCells().get(i).getId());

			// Every CellInfo made by buildGridLayout has layout params, including the RIGHT_OF and
			// BELOW rules that place the cell inside mainLayout.
			if(groups.get(currentGroupIndex).getCells().get(i).getLayoutParams() != null)
				cell.setLayoutParams(groups.get(currentGroupIndex).getCells().get(i).getLayoutParams());
			
			// The final true is the one difference from refreshCells, which passes false when it
			// updates existing views.
			cell.setImage(scaledBitmap, groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().width, groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().height, true);
			
			mainLayout.addView(cell);				
		}				
	}
	
    /**
     * Last coordinates passed to onCellMoved or onCellDragged.
     */
    public float touchX, touchY;
    
	/**
	 * Selection needs no action here.
	 */
	@Override
	public void onCellSelected(int index) {
	}

	/**
	 * Forwards a move to every other cell of the current group. index is compared with CellInfo
	 * ids, so it is the moving cell's view id and not a list position: in group 1, built with ids
	 * 100002 and 100003, a move on 100002 calls handleMove only on 100003.
	 */
	@Override
	public void onCellMoved(int index, float x, float y) {
		touchX = x;
		touchY = y;
		
		for(int i=0; i < groups.get(currentGroupIndex).getCells().size(); i++)
		{
			if(index != groups.get(currentGroupIndex).getCells().get(i).getId())
			{
				CellView cell = (CellView) findViewById(groups.get(currentGroupIndex).getCells().get(i).getId());
				// findViewById returns null for cells that layoutCells has not added, and those
				// are skipped.
				if(cell != null)
					cell.handleMove(x, y);
			}
		}
	}

	/**
	 * Builds one ACTION_SEND image/jpeg intent for each handler whose lower-cased package or
	 * activity name contains shareName. Only the candidate names are lower-cased, so shareName
	 * must be lower case to match. Nothing happens when no handler exists at all. A null
	 * shareFile, one that could not be saved, is not shared.
	 */
	public void shareImage(String shareName, File shareFile, String text)
	{
		// The return under code 100 in onActivityResult is what normally hides the progress bar,
		// and it never runs when nothing is shared, so the bar is hidden here.
		if (shareFile == null) {
			progressBar.setVisibility(View.GONE);
			return;
		}
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		PackageManager pm = getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()){
		    for (ResolveInfo resolveInfo : resInfo) {
		        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
		        targetedShare.setType("image/jpeg"); 

		        // A substring match on either name: shareName "mail" matches a package or activity
		        // class whose lower-cased name contains "mail".
		        if (resolveInfo.activityInfo.packageName.toLowerCase().contains(shareName) || resolveInfo.activityInfo.name.toLowerCase().contains(shareName)) 
		        {
		            targetedShare.putExtra(Intent.EXTRA_TEXT, text);		            
		            targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));		            			            
		            targetedShare.setPackage(resolveInfo.activityInfo.packageName);
		            targetedShareIntents.add(targetedShare);
		        }
		    }

		    // The first matching intent becomes the chooser's main target and the rest go in as
		    // EXTRA_INITIAL_INTENTS, so each matching handler appears once with the file already
		    // attached.
		    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
		    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
		    // Code 100 leads to the branch in onActivityResult that deletes the shared file.
		    startActivityForResult(chooserIntent , 100);	
		    
		}	
	}

    /**
     * True when the fixed package id is installed; getApplicationInfo throws NameNotFoundException
     * when it isn't.
     */
    boolean isFacebookInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
	
	/**
	 * Gives the current image to the CellViews already on screen for the current group, without
	 * creating views; cells whose view isn't found are skipped. Sizes again come from each cell's
	 * layout params.
	 */
	public void refreshCells()
	{		
		for(int i=0; i < groups.get(currentGroupIndex).getCells().size(); i++)
		{			
			CellView cell = (CellView) findViewById(groups.get(currentGroupIndex).getCells().get(i).getId());
			if(cell != null)
				cell.setImage(scaledBitmap, groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().width, groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().height, false);
		}
	}

	@Override
	public void updateRemoveIcon(int index) {
		// -1 shows remove_btnsel; any other index shows remove_btn.
		if(index == -1)
			removeButton.setImageResource(R.drawable.remove_btnsel);
		else				
			removeButton.setImageResource(R.drawable.remove_btn);		
	}

	/**
	 * Same routing as onCellMoved but calls handleDrag, so only cells other than the one with view
	 * id index react.
	 */
	@Override
	public void onCellDragged(int index, float x, float y) {
		touchX = x;
		touchY = y;
		
		for(int i=0; i < groups.get(currentGroupIndex).getCells().size(); i++)
		{
			if(index != groups.get(currentGroupIndex).getCells().get(i).getId())
			{
				CellView cell = (CellView) findViewById(groups.get(currentGroupIndex).getCells().get(i).getId());
				if(cell != null)
					cell.handleDrag(x, y);
			}
		}		
	}

    /**
     * Dispatches on the request code: 100 is the share chooser, then the picker, the camera and
     * the wallpaper codes. Any other code finishes the activity, because the editor has nothing to
     * show without an image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            // The temporary share file is removed and scanned again so the media store drops its
            // entry; the progress bar is hidden only when a share file exists.
            if (shareFile != null) {
                shareFile.delete();
                new MediaScanner(this, shareFile);
                progressBar.setVisibility(View.GONE);
            }
            // Reported on every return from the chooser, whether or not something was sent.
            tracker.report(MainActivity.nextEventNumber());            
        } else {
        	
            if (requestCode == pickRequestCode) {
                if (resultCode == RESULT_OK && intent != null) {                	                	                
                    // The picker returns its choice in the extras "single_path" and
                    // "single_isOnSdCard".
                    imagePath = intent.getStringExtra("single_path");                     
                    if (intent.getBooleanExtra("single_isOnSdCard", false)) {
                    	
                    	// Both bounds are widthPixels because the canvas is square, e.g. at most
                    	// 1080x1080 on a 1080-pixel-wide screen. EXIF rotation is applied only on
                    	// this file-path branch, after a successful load.
                    	sourceBitmap = BitmapLoader.loadFromFile(imagePath, displayMetrics.widthPixels, displayMetrics.widthPixels);
                        if (sourceBitmap != null)
                            sourceBitmap = ExifRotator.rotate(imagePath, sourceBitmap);
                    } else {                    	
                        // Paths that are not on the SD card are read through this activity's
                        // content resolver by BitmapLoader.
                        sourceBitmap = BitmapLoader.loadFromContent(this, imagePath, displayMetrics.widthPixels, displayMetrics.widthPixels);
                    }                    
                    if (sourceBitmap != null) {
                        loadEditedImage();
                    } else {
                        Toast.makeText(this, getString(R.string.loadImageError), Toast.LENGTH_SHORT).show();
                        // A picked image that can't be decoded ends the editor after the toast.
                        finish();
                    }
                } else
                    finish();
            } else if (requestCode == cameraRequestCode) {
                if (resultCode == RESULT_OK) {
                    // Makes the new photo visible to the media store. fileStore is created only in
                    // onCreate's camera branch, which is the branch that uses this request code.
                    new MediaScanner(this, fileStore.getFile(saveFileName));
                    // imagePath was pointed at the capture file before the camera started.
                    sourceBitmap = BitmapLoader.loadFromFile(imagePath, displayMetrics.widthPixels, displayMetrics.widthPixels);
                    sourceBitmap = ExifRotator.rotate(imagePath, sourceBitmap);
                    loadEditedImage();
                } else {
                    finish();
                }
            } else if (requestCode == REQUEST_ID_WALLPAPER_PICKER && resultCode == RESULT_OK) {
                // The same path getWallpaperFile builds.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getPackageName()
                        + File.separator + "Background.jpg";
                if (intent.getExtras() != null) {
                    // Bounded by the full screen width and height, unlike the square bound used
                    // for picked photos.
                    Bitmap src = BitmapLoader.loadFromFile(path, displayMetrics.widthPixels, displayMetrics.heightPixels);
                    try {
                        wallpaperManager.setBitmap(src);
                        Toast.makeText(this, getString(R.string.wallpaperSuccessfullySet), Toast.LENGTH_SHORT)
                                .show();
                        
                        // src is recycled only after setBitmap has returned.
                        if (src != null)
                            src.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Also reached by a wallpaper result that is not RESULT_OK, which closes the
                // activity as well.
                finish();
            }
        }
        
    }	

    @Override
    public void onBackPressed()
    {
        // Back leaves only while the tabs show; with a list panel open it first closes the panel
        // and shows the tabs again. canExitDirectly skips the confirm dialog.
        if(showingTabs)
        {
            if(canExitDirectly)
                finish();
            else {
                // The dialog can't be cancelled, so only the yes and no buttons close it;
                // ExitDialogListener and EditorDismissListener handle those answers.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitDialog)).setCancelable(false).setPositiveButton(R.string.yes, new ExitDialogListener(this)).setNegativeButton(R.string.no, new EditorDismissListener(this));
                AlertDialog alertdialog = builder.create();
                alertdialog.show();
            }
        }
        else
        {
            showingTabs = true;
            showEditor();
            // Posted so it runs after the visibility changes made by showEditor have been applied.
            scrollView.post(new ScrollRunnable(this));
            tracker.report(MainActivity.nextEventNumber());
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById below.
		setContentView(R.layout.activity_editor);
		tracker = new EffectManager(this);
							
		progressBar = (ProgressBar) findViewById(R.id.progress);		
		
		wallpaperManager = WallpaperManager.getInstance(this);
		
		saveLayout = (RelativeLayout) findViewById(R.id.imageForSaveR);
		
		mainLayout = (RelativeLayout) findViewById(R.id.mainR);
		containerLayout = (RelativeLayout) findViewById(R.id.mainContainerR);
		
		adView = (AdView) findViewById(R.id.adView);		
        // An ad is requested only when isGooglePlayServicesAvailable returns 0, which is
        // ConnectionResult.SUCCESS.
        if ( GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == 0 ) { adView.loadAd(new AdRequest.Builder().build()); }
		displayMetrics = getResources().getDisplayMetrics();        	
		// Diagonal in inches: 1080x1920 at 480 dpi gives sqrt(1166400 + 3686400) / 480 ≈ 4.6, so
		// scale stays at density 3.0; 1600x2560 at 320 dpi gives about 9.4, so density 2.0 becomes
		// 4.0.
		double diagonal = Math.sqrt((displayMetrics.widthPixels * displayMetrics.widthPixels) + (displayMetrics.heightPixels * displayMetrics.heightPixels) ) / displayMetrics.densityDpi;	
		scale = displayMetrics.density;
		if(diagonal > 9)
			scale = scale * 2;
		else
		{						
			if(diagonal > 6)
				scale = (float) (scale * 1.5);
		}
		
		// The square side equals the screen width; buildGridLayout below depends on these values.
		cellWidth = displayMetrics.widthPixels;		
		cellHeight = displayMetrics.widthPixels;

		shareButton = (ImageView) findViewById(R.id.shareI);
        shareButton.setOnClickListener(new ShareClickListener(this));

        saveButton = (ImageView) findViewById(R.id.saveI);
        saveButton.setOnClickListener(new SaveDialogClickListener(this));

		
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		bgsContainer = (RelativeLayout) findViewById(R.id.bgsContainerR);
		bgsContainer.setVisibility(View.VISIBLE);
		// Four adapters that differ only in the integer passed; the list view starts with
		// pinsAdapter.
		pinsAdapter = new HorizontalItemAdapter(this, 2);
		
		resoAdapter = new HorizontalItemAdapter(this, 1);
		modeAdapter = new HorizontalItemAdapter(this, 0);
		effectAdapter = new HorizontalItemAdapter(this, 3);
		
		bgListView = (HorizontalListView) findViewById(R.id.bgListViewH);

        removeButton = (ImageView) findViewById(R.id.removeI);
        removeButton.setOnClickListener(new DismissClickListener(this));

        effectButton = (ImageView) findViewById(R.id.effectI);
        effectButton.setOnClickListener(new FilterTabClickListener(this));

        pinsButton = (ImageView) findViewById(R.id.pinsI);
        pinsButton.setOnClickListener(new StickerTabClickListener(this));

        modeButton = (ImageView) findViewById(R.id.modeI);
        modeButton.setOnClickListener(new ModeTabClickListener(this));

        resoButton = (ImageView) findViewById(R.id.resoI);
        resoButton.setOnClickListener(new ResoTabClickListener(this));

        closeButton = (ImageView) findViewById(R.id.closeI);
        closeButton.setOnClickListener(new CloseClickListener(this));

		bgListView.setAdapter(pinsAdapter);
        bgListView.setOnItemClickListener(new TabItemClickListener(this));
		
        // photoView starts with an empty image list.
        ArrayList list = new ArrayList();
		
		photoView = (PhotoSortrView) findViewById(R.id.imageI);
		photoView.setListener(this);
		photoView.setImages(list);
		photoView.loadImages();
				
		// Must follow the cellWidth and cellHeight assignments, because every layout divides them.
		buildGridLayout();		        							
								
		Bundle bundle = getIntent().getExtras();	
        // An extra "camera" set to true opens the camera; any other case, including missing
        // extras, opens the picker. The image itself arrives later in onActivityResult.
        if (bundle != null) {
            if (bundle.getBoolean("camera", false))
            {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileStore = new MediaFileStore(this);            
                // imagePath and EXTRA_OUTPUT name the same file, so the camera branch of
                // onActivityResult decodes what the camera wrote.
                imagePath = ((fileStore.getFile(saveFileName)).getAbsolutePath());
    			Uri uri =Uri.fromFile(fileStore.getFile(saveFileName));
    			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, cameraRequestCode);
            } else  {
            	// Both non-camera cases start the "mirror.ACTION_PICK" action under
            	// pickRequestCode.
            	startActivityForResult(new Intent("mirror.ACTION_PICK"), pickRequestCode);    
        	}
        }else        	
        	startActivityForResult(new Intent("mirror.ACTION_PICK"), pickRequestCode);

	}

    @Override
    protected void onDestroy()
    {
        // Each owned bitmap is recycled once and its field nulled, so a second pass can't recycle
        // it again.
        super.onDestroy();
        if(photoView != null)
            photoView.unloadImages();

        if(saveBitmap != null)
        {
            saveBitmap.recycle();
            saveBitmap = null;
        }

        if(sourceBitmap != null)
        {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if(scaledBitmap != null)
        {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
    }


	// Builds every predefined grid layout; each group holds the cells of one layout.
	public void buildGridLayout()
	{
		// Only the list is cleared; groupCounter and nextViewId keep growing, so a rebuild gives
		// new ids to every group and cell.
		groups.clear();
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;
		
		// Group 0: one cell covering the whole square canvas.
		RelativeLayout.LayoutParams li = new RelativeLayout.LayoutParams(cellWidth, cellHeight);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		nextViewId++;
		currentCell.setType(0);
		currentGroup.addCell(currentCell);								
		currentCell.setLayoutParams(li);
		groups.add(currentGroup);
		
		
		// Groups 1 to 4: two side-by-side halves that differ only in cell types. The second cell's
		// RIGHT_OF rule reads the first cell's id before the counter moves on; from 100002 the
		// pair gets ids 100002 and 100003, and the next group starts at 100004.
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight);
		// Refers to the first cell, whose id has just been set.
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		groups.add(currentGroup);
		
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		groups.add(currentGroup);
		
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(4);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		groups.add(currentGroup);
		
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		groups.add(currentGroup);
		
		
		// Groups 5 to 8: two stacked halves, with the second cell BELOW the first; cell types
		// differ between these groups.
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth, cellHeight / 2);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		li = new RelativeLayout.LayoutParams(cellWidth, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		groups.add(currentGroup);
		
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth, cellHeight / 2);
		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		li = new RelativeLayout.LayoutParams(cellWidth, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(4);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		groups.add(currentGroup);
		
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth, cellHeight / 2);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		li = new RelativeLayout.LayoutParams(cellWidth, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		groups.add(currentGroup);
		
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth, cellHeight / 2);
		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		li = new RelativeLayout.LayoutParams(cellWidth, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		groups.add(currentGroup);
		
		
		// Groups 9 to 12: 2x2 grids, added in the order top-left, bottom-left, top-right,
		// bottom-right. Starting at id N the cells get N, N+1, N+3 and N+5, because later cells
		// advance the counter both before and after taking an id. On a 1080-pixel canvas each cell
		// is 540x540.
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		// id1 is the top-left cell; the bottom-left cell hangs BELOW it and the top-right cell
		// sits RIGHT_OF it.
		int id1 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.RIGHT_OF, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		// The bottom-right cell needs both rules: BELOW the top-right cell for its row and
		// RIGHT_OF the top-left cell for its column.
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		li.addRule(RelativeLayout.RIGHT_OF, id1);	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		groups.add(currentGroup);
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		int id2 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, id2);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(3);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.RIGHT_OF, id2);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		li.addRule(RelativeLayout.RIGHT_OF, id2);	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		groups.add(currentGroup);
		
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		id1 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.RIGHT_OF, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		li.addRule(RelativeLayout.RIGHT_OF, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(3);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		groups.add(currentGroup);
		
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		id2 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, id2);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.RIGHT_OF, id2);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(3);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		li.addRule(RelativeLayout.RIGHT_OF, id2);	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		groups.add(currentGroup);
		
		
		// Group 13: two columns of three rows, each cell width/2 by height/3, e.g. 540x360. Added
		// order: left row 1, left row 2, right row 1, right row 2, left row 3, right row 3.
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 3);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		id1 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 3);
		li.addRule(RelativeLayout.BELOW, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 3);
		li.addRule(RelativeLayout.RIGHT_OF, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 3);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		li.addRule(RelativeLayout.RIGHT_OF, id1);	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		// Keeps the right-hand row-2 cell as the vertical anchor for row 3.
		int id2_1 = nextViewId;
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 3);
		li.addRule(RelativeLayout.BELOW, currentCell.getId());	
		// Row 3's left cell hangs below the right-hand row-2 cell, whose bottom edge matches the
		// left-hand row-2 cell, and ALIGN_PARENT_LEFT pulls it into the left column.
		li.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 2, cellHeight / 3);
		// Row 3's right cell sits below the same anchor and right of the cell just placed.
		li.addRule(RelativeLayout.BELOW, id2_1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		groups.add(currentGroup);
		
		
		// Group 14: three columns of two rows, each width/3 by height/2, e.g. 360x540. The top row
		// chains RIGHT_OF; every bottom cell uses BELOW id1, because all top cells share one
		// height.
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 2);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		id1 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 2);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 2);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 2);				
		li.addRule(RelativeLayout.BELOW, id1);	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		id2_1 = nextViewId;
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 2);
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		groups.add(currentGroup);
		
		
		// Group 15: a 3x3 grid of width/3 by height/3 cells, e.g. 360x360. Each row is a RIGHT_OF
		// chain; row 2 hangs BELOW id1 and row 3 hangs BELOW id4, the last cell of row 2.
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		id1 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);				
		li.addRule(RelativeLayout.BELOW, id1);	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		id2_1 = nextViewId;
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		// id4 is the row-2 anchor used by all of row 3.
		int id4 = currentCell.getId();
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);				
		li.addRule(RelativeLayout.BELOW, id4);	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		id2_1 = nextViewId;
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);
		li.addRule(RelativeLayout.BELOW, id4);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 3, cellHeight / 3);
		li.addRule(RelativeLayout.BELOW, id4);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);												
		
		
		groups.add(currentGroup);		
		
		
		// Group 16: a 4x4 grid of width/4 by height/4 cells; 1080/4 = 270, while a 1082-pixel
		// width would give 270 and leave 2 pixels uncovered. Row 2 hangs BELOW id1, row 3 BELOW
		// id3 (the last cell of row 2), and row 4 BELOW id3 again after it is moved to the last
		// cell of row 3.
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		id1 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);	
		int id3 = currentCell.getId();
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);	
		// id3 now moves to the last cell of row 3, so row 4 is placed beneath row 3 and not row 2.
		id3 = currentCell.getId();
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);	
		int id3_1 = currentCell.getId();
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											

		
		groups.add(currentGroup);
		
		
		// Group 17: the same 4x4 arrangement as group 16 with varying cell types; id3 anchors row
		// 3 and id3_2 anchors row 4.
		currentGroup = new CellGroup();
		currentGroup.setId(groupCounter);
		groupCounter++;				
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);		
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);
		
		id1 = currentCell.getId();
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);								
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id1);	
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(3);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id1);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);	
		id3 = currentCell.getId();
		nextViewId++;
		currentCell.setType(3);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(0);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);	
		// Last cell of row 3; every row-4 cell is placed BELOW it.
		int id3_2 = nextViewId;
		nextViewId++;
		currentCell.setType(1);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3_2);
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);			
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);
		li.addRule(RelativeLayout.BELOW, id3_2);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(3);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3_2);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);		
		nextViewId++;
		currentCell.setType(2);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											
		
		
		li = new RelativeLayout.LayoutParams(cellWidth / 4, cellHeight / 4);				
		li.addRule(RelativeLayout.BELOW, id3_2);	
		li.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());			
		nextViewId++;
		currentCell = new CellInfo();
		currentCell.setId(nextViewId);
		int id3_3 = currentCell.getId();
		nextViewId++;
		currentCell.setType(3);
		currentCell.setLayoutParams(li);
		currentGroup.addCell(currentCell);											

		
		groups.add(currentGroup);
	}
		
	/**
	 * True when the fixed package id is installed; getApplicationInfo throws NameNotFoundException
	 * when it isn't.
	 */
	boolean isInstagramInstalled(Context ctx) {
		  try {
		    ctx.getPackageManager().getApplicationInfo("com.instagram.android", 0);
		    return true;
		  } catch (PackageManager.NameNotFoundException e) {
		    return false;
		  }
		}
	

	/**
	 * Shows save and share and hides the list panel. StartFilterRunnable is posted, so it
	 * runs after the pending layout pass.
	 */
	public void showEditor()
	{				
		saveButton.setVisibility(View.VISIBLE);					
		shareButton.setVisibility(View.VISIBLE);

		bgsContainer.setVisibility(View.GONE);
		bgListView.post(new StartFilterRunnable(this));
	}
	
	/**
	 * Copies the current sourceBitmap to scaledBitmap and starts a new ImageFilterTask. With no
	 * source image the activity finishes, since there is nothing to edit.
	 */
	public void loadEditedImage() {
		if(sourceBitmap == null) {
			finish();
			return;
		}
		
		// Working copy of the source bitmap used by the cells.
		scaledBitmap = Bitmap.createBitmap(sourceBitmap);
		
		// INVISIBLE keeps the panel's layout space, whereas showEditor removes it with GONE.
		bgsContainer.setVisibility(View.INVISIBLE);
		
		// An earlier task is cancelled before it is replaced, so the field only ever refers to the
		// newest task.
		if (filterTask != null)
			filterTask.cancel(true);
		filterTask = new ImageFilterTask(this);
		filterTask.execute(new Integer[]{0, 0});
	}

    /**
     * True when any ACTION_SEND image/jpeg handler has "twi" in its lower-cased package or
     * activity name. The loop checks every handler, and once found is set it stays true.
     */
    boolean hasTwitterApp(Context ctx)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        boolean found = false;
        for(ResolveInfo resolveInfo : resInfo)
        {
            if(resolveInfo.activityInfo.packageName.toLowerCase().contains("twi") || resolveInfo.activityInfo.name.toLowerCase().contains("twi"))
            {
                found = true;
            }
        }

        return found;
    }
}
