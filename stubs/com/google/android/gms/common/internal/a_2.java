// Stands in for Play services' client base: holds the service object it was made with.
package com.google.android.gms.common.internal;

public class a_2 {
    final Object service;

    public a_2(Object service) {
        this.service = service;
    }

    public Object h() {
        return service;
    }
}
