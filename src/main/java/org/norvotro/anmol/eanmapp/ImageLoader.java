/*
 * Loads small thumbnails from image files on disk. DisplayThumbnail decodes on the calling thread
 * via decodeFile, which first reads the image size and then decodes a power-of-two downsampled
 * bitmap. A missing file or a failed decode falls back to the no_image drawable.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.norvotro.anmol.R;

public class ImageLoader {
	
	MemoryCache memoryCache=new MemoryCache();
	FileCache fileCache;
	/**
	 * Wraps a WeakHashMap so that entries disappear once an ImageView is garbage collected, with
	 * access synchronized across threads.
	 */
	private Map<ImageView, String> imageViews=Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executorService; 
	
	public ImageLoader(Context context){
		fileCache=new FileCache(context);
		// Creates the file cache and a pool of five worker threads for each loader instance.
		executorService=Executors.newFixedThreadPool(5);
	}
	
	
	
	public void DisplayThumbnail(String path, ImageView imageView){
		File imageFile = new File(path);
		// A missing path, a null bitmap or an exception while setting the bitmap all show the
		// no_image drawable.
		if (imageFile.exists()){
			Bitmap b = decodeFile(imageFile);
			try{
				if (b != null){
					imageView.setImageBitmap(b);
				}else {
					imageView.setImageResource(R.drawable.no_image);
				}

			}catch(Exception e){
				e.printStackTrace();
				imageView.setImageResource(R.drawable.no_image);
			}
		}else{
			imageView.setImageResource(R.drawable.no_image);
		}

	}


	
	//decodes image and scales it to reduce memory consumption
		private Bitmap decodeFile(File f){
			// Only FileNotFoundException is caught here and turned into a null result; IOException
			// from close is swallowed in closeQuietly.
			try {
				//decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				// A bounds-only pass fills outWidth and outHeight without allocating pixel memory.
				o.inJustDecodeBounds = true;
				FileInputStream in = new FileInputStream(f);
				try {
					BitmapFactory.decodeStream(in,null,o);
				} finally {
					closeQuietly(in);
				}
				
				//Find the correct scale value. It should be the power of 2.
				int width_tmp=o.outWidth, height_tmp=o.outHeight;
				// Halves both sides while each half stays at least 70. For example, 1000x800 goes
				// to 500x400, 250x200 and 125x100, giving scale 8. A header that cannot be read
				// leaves a size of -1, so scale stays 1.
				int scale=1;
				while(true){
					if(width_tmp/2 < 70 || height_tmp/2 < 70)
						break;
					width_tmp/=2;
					height_tmp/=2;
					scale*=2;
				}
				
				//decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize=scale;
				in = new FileInputStream(f);
				try {
					// The decoded bitmap is about 1/scale of each side. The finally block closes
					// the stream after decodeStream returns, and decodeStream may return null for
					// data it cannot decode.
					return BitmapFactory.decodeStream(in, null, o2);
				} finally {
					closeQuietly(in);
				}
			} catch (FileNotFoundException e) {}
			return null;
		}

		/**
		 * Closes the stream and ignores any IOException, so a failed close never hides the decode
		 * result.
		 */
		private static void closeQuietly(FileInputStream in) {
			try {
				in.close();
			} catch (IOException e) {}
		}
}
