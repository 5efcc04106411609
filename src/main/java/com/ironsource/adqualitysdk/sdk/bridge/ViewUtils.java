/*
 * Searches Android view hierarchies for views of a given class. A view qualifies only if its id is
 * in an allowed list, its class name is not excluded and its class name starts with an optional
 * prefix. Searches start from an activity's view with a given id or its content root, or from any
 * view. Each search is depth-first over children and appends matches to a list the caller
 * supplies, with optional stopping at the first hit. Helpers find a view's root, its activity and
 * whether it is on screen.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewUtils {
    /**
     * A shared scratch rectangle that every isVisibleOnScreen call reuses instead of allocating a
     * new one, so concurrent calls write into the same object.
     */
    private static Rect hitRect = new Rect();

    /**
     * Compares the fully qualified class name exactly, and a null list excludes nothing.
     */
    private static boolean isExcluded(List<String> list, View view) {
        return list != null && list.contains(view.getClass().getName());
    }

    /**
     * Climbs while the parent is a ViewGroup and then searches from the topmost such view, so a
     * search from the content view also covers its siblings under that root.
     */
    private static void findInRoot(View view, final Class clazz, String str, boolean z, boolean z2, List<Integer> list, List<String> list2, List list3) {
        View view2 = view;
        while (view.getParent() != null && (view.getParent() instanceof ViewGroup)) {
            view = (View) view.getParent();
            view2 = view;
        }
        collectViews(view2, clazz, str, z, z2, list, list2, list3);
    }

    private static boolean isNullOrEmpty(List<Integer> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Stops at the first match, trying the view with id i and then the content root. It returns
     * null when nothing matches.
     */
    public static <E extends View> E findFirstView(Activity activity, Class<E> cls, int i, List<String> list, String str) {
        ArrayList arrayList = new ArrayList();
        collectViewsById(activity, cls, i, str, true, false, null, list, arrayList);
        if (arrayList.size() > 0) {
            return (E) ((E) ((View) arrayList.get(0)));
        }
        return null;
    }

    // z: stop at the first match; z2: also search inside views that matched
    public static <E extends View> void collectViews(View view, Class<E> cls, String str, boolean z, boolean z2, List<Integer> list, List<String> list2, List<E> list3) {
        // Only children are tested, so the starting view itself is never added, and a view that is
        // not a ViewGroup adds nothing.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (matchesView(childAt, cls, str, list, list2)) {
                    ((List) list3).add(childAt);
                    if (z) {
                        // The break leaves only this level. The check after the recursive call
                        // below carries the stop up through the parent levels.
                        break;
                    } else if (z2) {
                        collectViews(childAt, cls, str, z, z2, list, list2, list3);
                    }
                } else {
                    collectViews(childAt, cls, str, z, z2, list, list2, list3);
                    // The size check also counts entries that were in list3 before the call. With
                    // z set, a non-empty list passed in therefore ends the scan after the first
                    // unmatched child's subtree.
                    if (list3 != null && list3.size() > 0 && z) {
                        break;
                    }
                }
            }
        }
    }

    public static <E extends View> void collectViewsByFlags(View view, Class<E> cls, boolean z, boolean z2, List<Integer> list, List<String> list2, List<E> list3) {
        collectViews(view, cls, null, z, z2, list, list2, list3);
    }

    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static <E extends View> boolean matchesView(View view, Class<E> cls, String str, List<Integer> list, List<String> list2) {
        // All four tests must pass. A null or empty id list accepts any id, and a null prefix
        // accepts any class name. For example, with the id list [5], a view with id 7 is rejected
        // even when its class fits.
        return cls.isInstance(view) && (isNullOrEmpty(list) || list.contains(Integer.valueOf(view.getId()))) && !isExcluded(list2, view) && (str == null || view.getClass().getName().startsWith(str));
    }

    public static <E extends View> void collectViewsInActivity(Activity activity, Class<E> cls, boolean z, List<Integer> list, List<String> list2, List<E> list3) {
        // An id of -1 skips the id lookup, so the search starts straight from the content root.
        collectViewsById(activity, cls, -1, null, false, z, list, list2, list3);
    }

    public static <E extends View> void collectViewsById(Activity activity, Class<E> cls, int i, String str, boolean z, boolean z2, List<Integer> list, List<String> list2, List<E> list3) {
        // The view found by id is checked only against cls, not against the id, exclusion or
        // prefix filters. If findViewById returns null, cls.isInstance fails and collectViews adds
        // nothing.
        if (i != -1) {
            View findViewById = activity.findViewById(i);
            if (cls.isInstance(findViewById)) {
                ((List) list3).add(findViewById);
                if (z) {
                    return;
                }
            }
            collectViews(findViewById, cls, str, z, z2, list, list2, list3);
            if (list3.size() > 0 && z) {
                return;
            }
        }
        // Unless the search already stopped, the content root is searched as well, so a view under
        // the id subtree can be added a second time.
        View contentView = getContentView(activity);
        if (contentView != null) {
            findInRoot(contentView, cls, str, z, z2, list, list2, list3);
        }
    }

    public static boolean isVisibleOnScreen(View view) {
        // The result is true when some part of the view is visible in window coordinates, and
        // hitRect ends up holding that visible area.
        view.getHitRect(hitRect);
        return view.getGlobalVisibleRect(hitRect);
    }

    public static View getRootView(View view) {
        View view2 = view;
        // Climbs while the parent is any View, so a view with no parent is returned as it is.
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
            view2 = view;
        }
        return view2;
    }

    /**
     * Returns the first match in depth-first child order, or null when there is none. The starting
     * view itself is never returned.
     */
    public static <E extends View> E findFirstDescendant(View view, Class<E> cls, boolean z) {
        ArrayList arrayList = new ArrayList();
        collectViewsByFlags(view, cls, true, z, null, null, arrayList);
        if (!arrayList.isEmpty()) {
            return (E) ((E) ((View) arrayList.get(0)));
        }
        return null;
    }

    public static Activity getActivity(View view) {
        if (view != null) {
            View view2 = view;

            // Climbs until it reaches the content frame or the top View, then unwraps the
            // ContextWrapper chain of that view's context until an Activity is found.
            while (view2.getId() != android.R.id.content && (view2.getParent() instanceof View)) {
                view2 = (View) view2.getParent();
            }

            Context context = view2.getContext();
            for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }

            // If no Activity is found, this falls back to a content frame inside the view's own
            // subtree whose context is an Activity.
            View findViewById = view.findViewById(android.R.id.content);
            if (findViewById != null && findViewById.getContext() instanceof Activity) {
                return (Activity) findViewById.getContext();
            }
        }
        return null;
    }
}
