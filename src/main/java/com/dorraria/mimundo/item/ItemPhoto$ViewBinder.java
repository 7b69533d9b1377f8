/*
 * Connects an ItemPhoto to the item_photo layout for a plain list position, and is the base of the
 * load-more binder. bindViews fills the ItemPhoto's image and progress fields, resolveView then
 * starts the photo load and bindClick sends image taps to ItemPhoto.onClick. unbind clears those
 * links when the binder is nullable.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.R;

public class ItemPhoto$ViewBinder extends com.mindorks.placeholderview.ViewBinder<ItemPhoto, android.view.View> {

    public ItemPhoto$ViewBinder(ItemPhoto resolver) {
        super(resolver, R.layout.item_photo, true);

    }

    @Override
    protected void resolveView(ItemPhoto resolver) {
        resolver.onResolved();
    }

    @Override
    protected void bindViewPosition(final ItemPhoto resolver, int position) {

    }

    @Override
    protected void bindClick(final ItemPhoto resolver, android.view.View view) {
        view.findViewById(R.id.item_photo_image).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClick();
            }
        });

    }

    @Override
    protected void bindViews(ItemPhoto resolver, android.view.View view) {
        // These fields are package-private in ItemPhoto, which is why the binder has to share its
        // package.
        resolver.mImage = (android.widget.ImageView) view.findViewById(R.id.item_photo_image);
        resolver.mProgress = (android.widget.ProgressBar) view.findViewById(R.id.item_photo_progress);
    }

    @Override
    protected void unbind() {
        ItemPhoto resolver = getResolver();
        boolean nullable = isNullable();
        // With no resolver, or when the binder is not nullable, nothing changes.
        if(resolver != null && nullable) {
            resolver.mImage = null;
            resolver.mProgress = null;
            resolver.mDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindLongClick(ItemPhoto resolver, android.view.View view) {

    }

    @Override
    protected void recycleView() {
        ItemPhoto resolver = getResolver();
    }
}
