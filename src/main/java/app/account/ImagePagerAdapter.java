/*
 * Pager adapter that builds one zoomable image page per entry of imageUrls and starts an image
 * request for each page through the c3.m instance for the context. instantiateItem returns the
 * page view itself as the page key, so isViewFromObject compares by identity and destroyItem casts
 * the key back to a View. context and imageUrls must be set before the pager asks for pages, since
 * getCount and instantiateItem read them directly.
 */
package app.account;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.widget.ZoomImageView;

import c3.s;
import c3.t_2;
import c3.y;

import java.io.File;
import java.lang.ref.Reference;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public List imageUrls;
    public ViewGroup container;

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {

        viewGroup.removeView((View) object);
        c3.m loader = c3.m.a(context);
        a3.g_2 memCache = (a3.g_2) loader.g.j;
        memCache.g(-1L);
        e3.f_2 softReferenceCache = (e3.f_2) memCache.g;
        softReferenceCache.a.clear();

    }

    @Override
    public final int getCount() {

        return imageUrls.size();

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {

        return view == object;

    }

    @Override
    public final Object instantiateItem(ViewGroup group, int i) {

        // Only the first container passed in is remembered; later calls leave it unchanged.
        if (container == null) {
            container = group;
        }

        Context context = this.context;

        ZoomImageView itemView = new ZoomImageView(context);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // The position tag lets code holding the view find which entry it shows.
        itemView.setTag(i);

        c3.m loader = c3.m.a(context);
        c3.o_2 wrapper;
        int loaderConstant;
        Context item;
        loaderConstant = c3.g_2.b;

        // Service and Activity are separate Context subclasses, so at most one of the first two
        // branches matches; each passes a different flag (2, 1 or 0) with the context to c3.e_2.
        if (context instanceof Service) {
            item = context;
            wrapper = new c3.e_2((Service) item, 2);
        } else if (context instanceof Activity) {
            item = context;
            wrapper = new c3.e_2((Activity) item, 1);
        } else {
            item = context;
            wrapper = new c3.e_2(item, 0);
        }

        y request = new y();
        request.c = c3.m.k;
        request.d = "GET";
        request.g = 30000;
        request.h = true;
        wrapper.a();
        request.a = loader;
        request.b = wrapper;
        String urlString = (String) imageUrls.get(i);
        request.d = "GET";

        // Local paths are turned into file URIs
        if (!TextUtils.isEmpty(urlString) && urlString.startsWith("/")) {

            // Example: "/sdcard/a.jpg" becomes "file:/sdcard/a.jpg"; null, empty or relative
            // strings and strings with a scheme pass through unchanged.
            urlString = new File(urlString).toURI().toString();

        }

        request.e = urlString;
        t_2 builder = new t_2();
        builder.b = 2;
        builder.a = loader;
        builder.e = true;
        builder.f = c3.b_2.a;
        builder.c = true;

        // A null entry in imageUrls reaches this branch and starts a task with no options; an
        // empty string is not null and takes the request path.
        if (request.e == null) {
            s task = builder.c(itemView, null);
            task.v.b(null, null);
            task.u = null;
            int animatorState = c3.j_2.t;

        } else {

            Reference reference = builder.d;
            // The existing view reference is kept only if it already points at this new page view;
            // otherwise it is replaced.
            if (reference == null || reference.get() != itemView) {

                builder.d = new c3.f_2(itemView);

            }

            int width = 0;
            int height = 0;
            // A view not yet measured reports 0, so for a page created here and not laid out both
            // sizes stay 0 either way.
            if (!itemView.getAdjustViewBounds()) {
                width = itemView.getMeasuredWidth();
                height = itemView.getMeasuredHeight();
            }

            // The same key goes into options.a and options.b and is also the lookup key passed to
            // loader.g.u below.
            String key = t_2.a(request, 0, 0, true, builder.c);
            c3.d options = new c3.d();
            options.b = key;
            options.a = key;
            options.d = false;
            options.f = width;
            options.g = height;
            options.e = request;
            options.h = true;
            options.i = builder.c;
            // Use the cached bitmap when there is one
            e3.b_2 decodeRequest = loader.g.u(key);
            if (decodeRequest != null) {
                options.c = decodeRequest;
            }

            // Both branches reuse task.w when it is already a c3.j_2, or install a new one, then
            // cancel it and reset the same fields. Only the branch with a lookup result calls
            // t_2.b before builder.c and then passes options.c.g to animator.n.
            if (options.c != null) {
                int defRes = 0;
                t_2.b(itemView, null, defRes);
                s task = builder.c(itemView, options);
                task.v.b(null, null);
                task.u = null;
                c3.f_2 vref = builder.d;
                int animatorState = c3.j_2.t;

                c3.j_2 animator;
                u2.d animStateObj = task.w;

                if (animStateObj instanceof c3.j_2) {

                    animator = (c3.j_2) animStateObj;

                } else {

                    animator = new c3.j_2();

                }

                task.w = animator;
                animator.s = vref;
                animator.q = null;
                animator.r = 0;
                animator.p = 0;
                animator.cancel();
                animator.b = false;
                animator.i = false;
                animator.m = null;
                animator.l = null;
                animator.k = null;
                animator.o = null;
                animator.n = false;

                animator.n(options.c.g, itemView, null);
            } else {
                s task = builder.c(itemView, options);
                t_2.b(itemView, null, 0);
                c3.f_2 vref = builder.d;
                int animatorState = c3.j_2.t;

                c3.j_2 animator;
                u2.d animStateObj = task.w;
                if (animStateObj instanceof c3.j_2) {

                    animator = (c3.j_2) animStateObj;
                } else {

                    animator = new c3.j_2();
                }

                task.w = animator;
                animator.s = vref;
                animator.q = null;
                animator.r = 0;
                animator.p = 0;
                animator.cancel();
                animator.b = false;
                animator.i = false;
                animator.m = null;
                animator.l = null;
                animator.k = null;
                animator.o = null;
                animator.n = false;
            }
        }

        // The page is added to the group before being returned, as PagerAdapter expects of
        // instantiateItem.
        group.addView(itemView);
        return itemView;
    }
}
