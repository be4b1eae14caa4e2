// Stand-in for the AppLovin SDK's shrunk decoder reuse evaluation.
package com.applovin.exoplayer2.c;

public class h_2 {
}
