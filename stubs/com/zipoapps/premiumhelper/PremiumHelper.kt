// Stand-in for the premium helper SDK's entry point: hands out its single e_2 instance.
package com.zipoapps.premiumhelper

class PremiumHelper private constructor() {
    companion object {
        fun a(): e_2 = e_2.C.a()
    }
}
