/*
 * Holds one line of text: its number, its length, its raw contents and an HTML-encoded copy. Each
 * field is set and read on its own, so nothing keeps the length or the encoded copy in step with
 * the contents.
 */
package org.telvato.lib.beans;

public class LineBean 
{
    private	int		number;
    private	int		length;	
    private	String	contents;
    private	String	htmlEncodedContents;
    
    public String 	getContents() 			{ return contents; };
    public int	 	getLength() 			{ return length; };
    public int 		getNumber() 			{ return number; };
    public void 	setContents(String data) { contents = data; };
    public void 	setLength(int data) 	{ length = data; };
    public void 	setNumber(int data) 	{ number = data; };

	public String getHtmlEncodedContents() 
	{
	  return htmlEncodedContents;
	}

	public void setHtmlEncodedContents(String htmlEncodedContents) 
	{
	  this.htmlEncodedContents = htmlEncodedContents;
	}
    
    /**
     * Appends CR LF to the raw contents. A null contents gives the text "null" followed by CR LF.
     */
    public String getDisplayContents() 			{ 
     return contents + "\r\n";
     }
}
