// Stand-in for a shrunk Vungle SDK value type.
package com.vungle.ads;

public class j1_2 {
}
