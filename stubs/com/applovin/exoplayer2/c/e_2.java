// Stand-in for the AppLovin SDK's shrunk decoder counters.
package com.applovin.exoplayer2.c;

public class e_2 {
}
