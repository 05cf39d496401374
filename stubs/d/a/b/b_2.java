// Stand-in for RxJava's Disposable, handed to the observer when it subscribes.
package d.a.b;

public interface b_2 {
}
