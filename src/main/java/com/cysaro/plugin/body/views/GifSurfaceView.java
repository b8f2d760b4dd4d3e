/*
 * Plays an animated GIF on a SurfaceView: onMeasure decodes the image from a URL or an asset path,
 * sizes the view to the image scaled by zoom, and starts frameRunnable, which redraws every 30 ms
 * on the handler's thread. setNet, setPath and setZoom must be called before measurement, since
 * onMeasure reads them. The surface callbacks restart and stop the drawing loop as the surface
 * appears and goes away.
 */
package com.cysaro.plugin.body.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GifSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    
    public InputStream inputStream = null;
    public Movie movie;
    public float zoom = 1.0f;
    public boolean net = false;
    public String path;
    /**
     * Created on the constructing thread, so frameRunnable runs on that thread's looper.
     */
    public Handler handler = new Handler();
    
    public SurfaceHolder surfaceHolder = null;
    
    public Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Null while the surface is not ready; returning without reposting ends the loop until
            // surfaceCreated posts it again.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.save();
            canvas.scale(zoom, zoom);
            // The time set at the end of the previous run decides which frame is drawn now.
            movie.draw(canvas, 0, 0);
            canvas.restore();
            surfaceHolder.unlockCanvasAndPost(canvas);
            // Loops by wall-clock time modulo the duration; a zero duration stays at frame 0. At
            // 10250 ms with a duration of 1000, the frame is at 250.
            movie.setTime(movie.duration() > 0 ? (int) (System.currentTimeMillis() % movie.duration()) : 0);
            // Removing first keeps a single pending frame even when the runnable was also posted
            // from onMeasure or surfaceCreated.
            handler.removeCallbacks(frameRunnable);
            handler.postDelayed(frameRunnable, 30);
        }
    };
    
    public GifSurfaceView( Context context, AttributeSet attrs ) {
        super(context, attrs);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }
    
    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, so the image is reopened and decoded each time.
        try {
            if (net){
                inputStream = new URL(path).openConnection().getInputStream();
            }else{
                inputStream = getContext().getAssets().open(path);
            }
            Movie decoded = Movie.decodeStream(inputStream);
            // If decoding fails, the size from super.onMeasure stays and no drawing starts.
            if (decoded == null) {
                return;
            }
            movie = decoded;
            int w = movie.width();
            int h = movie.height();
            // A 200 x 100 image with zoom 1.5 measures 300 x 150.
            setMeasuredDimension((int) (w * zoom), (int) (h * zoom));
            handler.post(frameRunnable);
        } catch( IOException e ) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch( IOException e ) {
                    e.printStackTrace();
                }
                inputStream = null;
            }
        }
    }
    
    
    public void setNet( boolean net ) {
        this.net = net;
    }
    
    public void setPath( String path ) {
        this.path = path;
    }
    
    public void setZoom( float zoom ) {
        this.zoom = zoom;
    }
    
    @Override
    public void surfaceCreated( SurfaceHolder surfaceHolder ) {
        if (movie != null) {
            handler.removeCallbacks(frameRunnable);
            handler.post(frameRunnable);
        }
    }
    
    @Override
    public void surfaceChanged( SurfaceHolder surfaceHolder, int i, int i1, int i2 ) {
    
    }
    
    @Override
    public void surfaceDestroyed( SurfaceHolder surfaceHolder ) {
        handler.removeCallbacks(frameRunnable);
    }
}
