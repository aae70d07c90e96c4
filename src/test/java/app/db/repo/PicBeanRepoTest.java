/*
 * Robolectric tests of recipe persistence. Rows are written through PicBeanRepo or its DAO, then
 * newSession reopens the database, so reads must come back from storage as different objects,
 * which assertNotSame checks. Each test begins with TestApp.reset() and calls importPicsFromAssets
 * itself when it needs the 34 bundled recipes.
 */
package app.db.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.pelbetra.sf6.x20.TestApp;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.bean.PicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The recipe database (PicBeanRepo over the hand-written PicBeanDao). */
@RunWith(RobolectricTestRunner.class)
public class PicBeanRepoTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** What a restarted process sees: the database opened again, a new DAO session. */
    private static void newSession() {
        DbHolder.getShared().init(App.getInstance());
        TestApp.reset();
    }

    // Collect flag and date survive update; findByCollect(true) newest first.
    @Test
    public void collectedFlagAndDateSurviveUpdateNewestFirst() {
        PicBeanRepo.importPicsFromAssets(App.getInstance());
        // These are two collected rows of different types. The one updated first gets the later
        // date, so the order below comes from the date, not from the order of the updates.
        PicBean older = PicBeanRepo.findByType("川菜").get(0);
        PicBean newer = PicBeanRepo.findByType("粤菜").get(1);
        newer.setCollect(true);
        newer.setDate(2_000_000L);
        PicBeanRepo.update(newer);
        older.setCollect(true);
        older.setDate(1_000_000L);
        PicBeanRepo.update(older);
        newSession();
        List<PicBean> collected = PicBeanRepo.findByCollect(true);
        assertEquals(2, collected.size());
        // A different instance with equal values shows the row was read back after the new
        // session.
        assertNotSame(newer, collected.get(0));
        assertEquals(newer.getName(), collected.get(0).getName());
        assertEquals(Long.valueOf(2_000_000L), collected.get(0).getDate());
        assertEquals(older.getName(), collected.get(1).getName());
        assertEquals(Long.valueOf(1_000_000L), collected.get(1).getDate());
        // 34 imported recipes minus the 2 collected leaves 32 uncollected.
        assertEquals(32, PicBeanRepo.findByCollect(false).size());
    }

    // Every column (order, booleans, a null date) round-trips through insert + load/refresh.
    @Test
    public void daoRoundTripsEveryColumnInNewSession() {
        // Ids are null, so insert assigns them and the test later reads them from a and b. a
        // carries a null date and b a Long, covering both cases of that column.
        PicBean a = new PicBean(null, "甲", "川菜", "pic/a.png", 11, 22, true, false, true, null);
        PicBean b = new PicBean(null, "乙", "粤菜", "pic/b.png", 33, 44, false, true, false, 55L);
        PicBeanRepo.picBeanDao.insert(a);
        PicBeanRepo.picBeanDao.insert(b);
        newSession();
        assertSameRow(a, PicBeanRepo.picBeanDao.load(a.getId()));
        assertSameRow(b, PicBeanRepo.picBeanDao.load(b.getId()));
        // This bean has only the id and a wrong date, so refresh must overwrite every field from
        // the stored row; the date 1 becomes 55.
        PicBean refreshed = new PicBean();
        refreshed.setId(b.getId());
        refreshed.setDate(1L);
        PicBeanRepo.picBeanDao.refresh(refreshed);
        assertSameRow(b, refreshed);
    }

    private static void assertSameRow(PicBean want, PicBean got) {
        // Rejects the same instance, so a cached object cannot pass for a stored row.
        assertNotSame(want, got);
        assertEquals(want.getId(), got.getId());
        assertEquals(want.getName(), got.getName());
        assertEquals(want.getType(), got.getType());
        assertEquals(want.getPath(), got.getPath());
        assertEquals(want.getLookNum(), got.getLookNum());
        assertEquals(want.getCollectNum(), got.getCollectNum());
        assertEquals(want.getNew(), got.getNew());
        assertEquals(want.getHot(), got.getHot());
        assertEquals(want.getCollect(), got.getCollect());
        assertEquals(want.getDate(), got.getDate());
    }

    // Import fills an empty table only (a second call adds nothing); findByType gives only that type.
    @Test
    public void importOnlyIntoEmptyTableAndFindByTypeFilters() {
        PicBeanRepo.importPicsFromAssets(App.getInstance());
        // All 34 bundled recipes land in the empty table; the second import finds rows and adds
        // none.
        assertEquals(34, PicBeanRepo.picBeanDao.count());
        PicBeanRepo.importPicsFromAssets(App.getInstance());
        assertEquals(34, PicBeanRepo.picBeanDao.count());
        List<PicBean> sichuan = PicBeanRepo.findByType("川菜");
        // The bundled data has two 川菜 recipes; an unknown type yields an empty list, not null.
        assertEquals(2, sichuan.size());
        for (PicBean bean : sichuan) assertEquals("川菜", bean.getType());
        assertTrue(PicBeanRepo.findByType("没有的菜系").isEmpty());
    }
}
