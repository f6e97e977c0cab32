/*
 * Serves Matisse's ImageEngine with Glide. Each method builds centre-crop RequestOptions from the
 * caller's sizes, attaches them to a request for the Uri, and loads the result into the ImageView.
 * The thumbnail methods take one size for a square box plus a placeholder; the others take a width
 * and height and no placeholder.
 */
package app.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Image loading through Glide with resizing; the loadImage/loadThumbnail methods load static images and the loadGif methods
 * load animated ones.
 */
public class ImageLoader implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri selectedImage) {
        // Decodes to exactly resizeX by resizeY after centre-cropping, and HIGH priority queues
        // this load ahead of normal-priority Glide loads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> builder = Glide.with(context).load(selectedImage);
        builder.apply(options);
        builder.into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri selectedImage) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize);
        // asBitmap decodes a single frame, so an animated source shows as a still.
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap();
        builder.load(selectedImage);
        builder.apply(options);
        builder.into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri selectedImage) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(resizeX, resizeY);
        // asGif accepts only GIF data; any other source makes the load fail.
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif();
        builder.load(selectedImage);
        builder.apply(options);
        builder.into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri selectedImage) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize);
        // Unlike loadThumbnail, this keeps the animation in the square thumbnail.
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif();
        builder.load(selectedImage);
        builder.apply(options);
        builder.into(imageView);
    }
}
