/*
 * Holds one player's card values, and only name is non-null.
 */
package com.belnebex.mydreamteam.Squads

class SquadData (var name: String, var playing11Status : String?, var point : Float?, var srcLogo : String?, var selectedby : String?, var TypeP : String?, var creditPoint: String?)
