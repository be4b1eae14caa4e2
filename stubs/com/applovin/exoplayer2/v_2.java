// Stand-in for the AppLovin SDK's shrunk media format.
package com.applovin.exoplayer2;

public class v_2 {
}
