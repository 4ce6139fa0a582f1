package com.calvitro.mobile.lib.commerce.data.user;

import java.io.Serializable;
import java.util.List;

/** The shop home carousel: its images. */
public class Carousel implements Serializable {
    private List<CarouselImage> images;

    public List<CarouselImage> getImages() { return images; }
}
