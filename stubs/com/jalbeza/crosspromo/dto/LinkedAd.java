// Stand-in for the cross-promotion library's promoted item; no member of it is used.
package com.jalbeza.crosspromo.dto;

public class LinkedAd {
}
