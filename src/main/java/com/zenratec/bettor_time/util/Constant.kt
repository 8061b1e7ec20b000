package com.zenratec.bettor_time.util

class Constant{
    companion object{
        /**
         * Matched by whole name, ignoring case, in Util.containsInIgnoringList; entries are not
         * prefixes, so "provider" matches only a package named exactly that.
         */
        val ignoringPackages = arrayOf(
            "provider", "engine", "com.zenratec.bettor_time",
            "goscreenlock", "com.google.android.gms", "bettor_time",
            "googlequicksearchbox", "android.process"
        )
    }


}
