// Stand-in for RxJava's Observer: gets the subscription, each value, an error, then the end.
package d.a;

import d.a.b.b_2;

public interface g_2<T> {

    void a(b_2 disposable);

    void a(T value);

    void a(Throwable error);

    void onComplete();
}
