// Stand-in for the shrunk marker interface the intro screen implements.
package pd;

public interface x_2 {
}
