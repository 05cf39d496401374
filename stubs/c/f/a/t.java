// Stand-in for the app's image-loading helper: loads the URL into the view with Picasso.
package c.f.a;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class t {

    public static void a(ImageView view, String url) {
        Picasso.with(view.getContext()).load(url).into(view);
    }
}
