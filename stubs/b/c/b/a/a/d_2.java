// Stand-in for an ads SDK's ad request and its builder.
package b.c.b.a.a;

public class d_2 {
    public final Object a = this;

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
