// Stand-in for the video engine library's response handler: every callback is empty until overridden.
package f.a.a;

public class d_2 {
    public void onStart() {
    }

    public void a(String line) {
    }

    public void onSuccess(String output) {
    }

    public void onFailure(String output) {
    }

    public void a() {
    }
}
