// Stand-in for the TapTargetView library's target view events: a step on a tap, b on Back, a() when the sequence ends.
package com.getkeepsafe.taptargetview;

public interface f_2 {
    interface a_2 {
        void a(d_2 view);

        void b(d_2 view);

        void a();
    }
}
