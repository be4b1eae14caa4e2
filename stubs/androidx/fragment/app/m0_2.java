// Stand-in for the fragment library's shrunk special effects controller: a keeps the last operation it was handed.
package androidx.fragment.app;

public class m0_2 {
    public Object last;

    public static void a(m0_2 controller, a_2 operation) {
        controller.last = operation;
    }

    public static class a_2 {
    }
}
