// Stand-in for the Matisse picker library's Item: only the picked content's uri.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public final Uri uri;

    public Item(Uri uri) {
        this.uri = uri;
    }
}
