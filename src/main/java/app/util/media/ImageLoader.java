package app.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import b.b.a.Glide;
import b.b.a.Priority;
import b.b.a.RequestBuilder;
import b.b.a.c.d.e.GifDrawable;
import b.b.a.g.RequestOptions;
import b.l.a.a.a_2;

/**
 * Image loading through Glide with resizing; the a methods load static images and the b methods
 * load animated ones.
 */
public class ImageLoader implements a_2 {

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri selectedImage) {
        // Static image at resizeX by resizeY with high request priority.
        RequestOptions options = new RequestOptions()
                .b()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> builder = Glide.b(context).load(selectedImage);
        builder.apply(options);
        builder.into(imageView);
    }

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri selectedImage) {
        // Bitmap load, shown square at resize by resize, with the placeholder shown until it
        // loads.
        RequestOptions options = new RequestOptions()
                .b()
                .a(placeholder)
                .override(resize, resize);
        RequestBuilder<Bitmap> builder = Glide.b(context)
                .c();
        builder.load(selectedImage);
        builder.apply(options);
        builder.into(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri selectedImage) {
        RequestOptions options = new RequestOptions()
                .b()
                .override(resizeX, resizeY);
        // Animated load, sized by width and height with no placeholder.
        RequestBuilder<GifDrawable> builder = Glide.b(context)
                .e();
        builder.load(selectedImage);
        builder.apply(options);
        builder.into(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri selectedImage) {
        // Animated load, square at resize by resize, with a placeholder shown while it loads.
        RequestOptions options = new RequestOptions()
                .b()
                .a(placeholder)
                .override(resize, resize);
        RequestBuilder<GifDrawable> builder = Glide.b(context)
                .e();
        builder.load(selectedImage);
        builder.apply(options);
        builder.into(imageView);
    }
}
