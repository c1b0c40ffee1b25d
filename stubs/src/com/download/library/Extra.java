// Stand-in for the Downloader's Extra: the settings of one download (ResourceRequest extends it).
package com.download.library;

public class Extra {
}
