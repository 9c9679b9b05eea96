// Stand-in for SVGAPlayer's SVGAVideoEntity (animation renderer, not served): a parsed
// animation. The stand-in parses nothing, so it only names its source.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity(" + source + ")";
    }
}
