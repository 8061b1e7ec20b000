package com.zenratec.bettor_time.util

class Constant{
    companion object{
        /**
         * Fragments of package names, matched anywhere in a name, ignoring case, in
         * Util.containsInIgnoringList; so "provider" matches any package whose name holds it.
         */
        val ignoringPackages = arrayOf(
            "provider", "engine", "com.zenratec.bettor_time",
            "goscreenlock", "com.google.android.gms", "bettor_time",
            "googlequicksearchbox", "android.process"
        )
    }


}
