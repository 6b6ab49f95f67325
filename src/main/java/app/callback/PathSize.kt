/*
 * Holds a path string with a mutable width and height that start at 200 and 250.
 */
package app.callback

class PathSize (val path:String)
{
    var width:Int=200;
    var height:Int=250;
}
