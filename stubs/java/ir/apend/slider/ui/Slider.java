// Stand-in for the ir.apend image slider (not served): a small working replacement written from this
// app's callers. A ViewPager of the slides' images (loaded with Universal Image Loader, corners
// rounded); a tap reports the slide's position and id to the item click listener (no AdapterView).
package ir.apend.slider.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import ir.apend.slider.model.Slide;

import java.util.ArrayList;
import java.util.List;

/**
 * addSlides replaces the slide list and rebuilds every page, because getItemPosition returns
 * POSITION_NONE. Each page is a new ImageView loaded through the ImageLoader singleton. A tap
 * passes -1 as the id when the slide has none.
 */
public class Slider extends FrameLayout {
    private final ViewPager pager;
    private final List<Slide> slides = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final Slide slide = slides.get(position);
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(null, v, position, slide.getId() != null ? slide.getId() : -1);
                        }
                    }
                });
                container.addView(image);
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .displayer(new RoundedBitmapDisplayer(slide.getImageCorner())).build();
                ImageLoader.getInstance().displayImage(slide.getImageUrl(), image, options);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // The given slides replace the shown ones.
    public void addSlides(List<Slide> newSlides) {
        if (newSlides == null) return;
        slides.clear();
        slides.addAll(newSlides);
        pager.getAdapter().notifyDataSetChanged();
    }
}
