package trans;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Mapped to LINKS, which joins a glyph (GL_ID) to one of its syllables (SYL_ID). Face reads it
 * only in the JPQL of findGlyphs and findSyll.
 */
@Entity
@Table(name = "LINKS")
public class Links implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    @Column(name = "GL_ID")
    private Integer glId;
    @Column(name = "SYL_ID")
    private Integer sylId;

}
