// Stand-in for the ZBar barcode scanner's result: the scanned contents.
package me.dm7.barcodescanner.zbar;

public class Result {

	String contents;

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getContents() {
		return contents;
	}
}
