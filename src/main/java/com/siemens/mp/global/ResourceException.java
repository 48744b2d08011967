package com.siemens.mp.global;

/**
* <code>ResourceException</code> is thrown if one of the <code>Resource*Manager</code> classes got an error request.
*/
public class ResourceException extends RuntimeException
{
    private int errorCode;

   /**
    * Index is the error code; codes 2 and 3 share the same text.
    */
   private static String[] message = {
      "no error",
      "resource not found",
      "wrong type of resource ID",
      "wrong type of resource ID",
      "no resources for this base name found",
      "not a string resource",
      "not an image resource",
      "no resources for locale found",
      "no system default locale set "
   };

   /**
    * Create a new ResourceException with standard failure text for the error code.
    * @see #ResourceException(int _errorCode, String _message)
    * @param _errorCode The error code number.
    */
    public ResourceException( int _errorCode )
    {
	// Codes outside the table get an empty message, e.g. -1 or 9 with nine entries.
	this(  _errorCode, (_errorCode>=0 && _errorCode<=message.length-1)?message[_errorCode]:"" );
    }

   /**
    * Create a new ResourceException with failure text for the error code.
    * @param _errorCode The error code number.
    * @param _message  The failure text.
    */
    public ResourceException( int _errorCode, String _message )
    {
      super( _message );

      errorCode = _errorCode;
    }

   /**
    * Get the error code number of this ResourceException.
    */
    public int getErrorCode()
    {
            return errorCode;
    }
}
